package com.garronor.extramarks.ctp.metadata;

/**
 * A product entry of the login answer. Its callers only hold lists of it.
 */
public class ProductInfoMetadata {
}
