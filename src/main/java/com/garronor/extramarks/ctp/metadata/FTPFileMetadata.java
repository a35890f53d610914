/*
 * Pairs a local path with a server path as plain strings, both empty until set. The fields are
 * package-private, so same-package code can bypass the setters.
 */
package com.garronor.extramarks.ctp.metadata;

public class FTPFileMetadata {
	String local_path;
	String server_path;

	public FTPFileMetadata() {
		local_path = "";
		server_path = "";
	}

	public String getLocal_path() {
		return local_path;
	}

	public void setLocal_path(String local_path) {
		this.local_path = local_path;
	}

	public String getServer_path() {
		return server_path;
	}

	public void setServer_path(String server_path) {
		this.server_path = server_path;
	}
}
