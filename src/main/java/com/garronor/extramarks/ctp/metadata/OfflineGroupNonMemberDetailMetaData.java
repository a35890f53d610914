package com.garronor.extramarks.ctp.metadata;

/**
 * A school user who is not a member of a group, kept for offline use. Its callers only hold
 * lists of it.
 */
public class OfflineGroupNonMemberDetailMetaData {
}
