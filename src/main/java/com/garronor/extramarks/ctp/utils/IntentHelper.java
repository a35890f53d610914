package com.garronor.extramarks.ctp.utils;

import java.util.Arrays;
import java.util.Hashtable;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Process-wide singleton, created on first use. It holds hand-off objects keyed by string, a
 * download queue and the last browsed path.
 */
public class IntentHelper {

	private static IntentHelper _instance;
	private Hashtable<String, Object> _hash = new Hashtable<String, Object>();
	private Set<String> Download_Queue = new LinkedHashSet<String>();

	private String latestBrowsedPath;

	private IntentHelper() {

	}

	private static IntentHelper getInstance() {
		if (_instance == null) {
			_instance = new IntentHelper();
		}
		return _instance;
	}

	/**
	 * Add data in local hash
	 * 
	 * @param object
	 *            data for caching
	 * @param key
	 *            identifier for data
	 */
	public static void addObjectForKey(Object object, String key) {
		getInstance()._hash.put(key, object);
	}

	/**
	 * Returns data from hash using key
	 * 
	 * @param key
	 *            identifier for data
	 * @return data corresponding to key
	 */
	public static Object getObjectForKey(String key) {
		// One-shot read: the entry is removed, so a second call with the same key returns null.
		IntentHelper helper = getInstance();
		Object data = helper._hash.get(key);
		helper._hash.remove(key);
		return data;
	}

	/**
	 * Returns data from hash using key
	 * 
	 * @param key
	 *            identifier for data
	 * @param ifKeep
	 *            keep data in hash if true
	 * @return data corresponding to key
	 */
	public static Object getObjectForKey(String key, boolean ifKeep) {
		IntentHelper helper = getInstance();
		Object data = helper._hash.get(key);
		// With ifKeep false this behaves like the one-argument version.
		if (!ifKeep) {
			helper._hash.remove(key);
		}
		return data;
	}

	/**
	 * @param fileName
	 *            Path of file to add to the download queue; ignored unless it
	 *            contains "/".
	 */
	public static synchronized void enQueueDownload(String fileName) {
		// Null, blank or slash-less names are ignored. The LinkedHashSet keeps insertion order and
		// stores a repeated path only once.
		if (fileName != null && !fileName.trim().equals("")
				&& fileName.contains("/"))
			getInstance().Download_Queue.add(fileName);
	}

	/**
	 * @param fileName
	 *            Paths of files to add to the download queue.
	 */
	public static synchronized void enQueueDownload(String[] fileName) {
		if (fileName != null && fileName.length > 0) {
			for (String item : fileName) {
				// Java locks are reentrant, so the nested synchronized call runs under the lock
				// already held.
				enQueueDownload(item);
			}
		}
	}

	/**
	 * @param fileName
	 *            Path of file to remove from the download queue.
	 */
	public static synchronized void removeFromDownloadQueue(String fileName) {
		if (fileName != null && !fileName.trim().equals("")) {

			getInstance().Download_Queue.remove(fileName);
		}
	}

	/**
	 * @param fileName
	 *            Paths of files to remove from the download queue.
	 */
	public static synchronized void removeFromDownloadQueue(String[] fileName) {
		if (fileName != null && fileName.length > 0) {
			for (String item : fileName) {
				removeFromDownloadQueue(item);
			}
		}
	}

	/**
	 * @param fileName
	 *            Path of file to look up in the download queue.
	 * @return the result in boolean
	 */
	public static synchronized boolean ifAlreadyQueued(String fileName) {
		boolean isQueued = false;
		if (fileName != null && !fileName.trim().equals("")) {
			isQueued = getInstance().Download_Queue.contains(fileName);
		}
		return isQueued;
	}

	/**
	 * @param fileName
	 *            Paths of files to look up in the download queue.
	 * @return the result in boolean
	 */
	public static synchronized boolean ifAlreadyQueued(String[] fileName) {
		boolean isQueued = false;
		if (fileName != null && fileName.length > 0) {
			isQueued = getInstance().Download_Queue
					.containsAll(Arrays.asList(fileName));
		}
		return isQueued;
	}

	/**
	 * Dropping the instance discards the hash, the queue and the browsed path. The next access
	 * starts empty.
	 */
	public static void resetHelper() {
		_instance = null;
	}

	public static String getLatestBrowsedPath() {
		return getInstance().latestBrowsedPath;
	}

	public static void setLatestBrowsedPath(String latestPath) {
		getInstance().latestBrowsedPath = latestPath;
	}
}
