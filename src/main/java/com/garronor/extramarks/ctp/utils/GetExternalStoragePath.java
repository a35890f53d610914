/*
 * Picks one storage path by scanning /proc/mounts: each line containing "vfat" or "/mnt" adds a
 * mount point to a list, and a few fixed names and list positions decide which entry is returned.
 * Read failures are written to SETTINGS.txt through LogFileWriter when AppConstant.IS_WRITE_LOG is
 * set. getSdCardId separately runs cat on a sysfs cid file in a child process and returns its
 * first line. No method uses instance state, so the constructor keeps nothing.
 */
package com.garronor.extramarks.ctp.utils;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.StringTokenizer;

public class GetExternalStoragePath {

	public GetExternalStoragePath(Context context) {
	}

	/**
	 * Returns "Error" if no path was found and the only path if there is one. With two or more
	 * paths it returns the second, unless a fixed-name rule applies. For example, ["/mnt/sdcard",
	 * "/mnt/internal"] yields "/mnt/sdcard", and ["/mnt/extsd", "/mnt/usb"] yields "/mnt/extsd".
	 */
	public static String getStorageDirectories() {
		String[] arrayOfString = null;
		BufferedReader localBufferedReader = null;
		LogFileWriter logFile = LogFileWriter.getInstance();
		try {
			localBufferedReader = new BufferedReader(new FileReader(
					"/proc/mounts"));
			ArrayList<String> paths = new ArrayList<>();
			String line;
			while ((line = localBufferedReader.readLine()) != null) {
				if (line.contains("vfat") || line.contains("/mnt")) {
					StringTokenizer tokens = new StringTokenizer(line, " ");
					// A /proc/mounts line starts with the device and then the mount point,
					// separated by spaces, so the second token is the mount point.
					tokens.nextToken(); // device
					String mount = tokens.nextToken(); // mount point
					// Each matching line adds exactly one entry, and the final branch adds the
					// primary external storage path again. That path can therefore appear several
					// times, and the list order follows the line order of /proc/mounts.
					if (mount.equals(Environment.getExternalStorageDirectory()
							.getPath())) {
						paths.add(mount);
					} else if (line.contains("/dev/block/vold")) {
						if (!line.contains("/mnt/secure")
								&& !line.contains("/mnt/asec")
								&& !line.contains("/mnt/obb")
								&& !line.contains("/dev/mapper")
								&& !line.contains("tmpfs")) {
							paths.add(mount);
						}
					} else {
						paths.add(Environment.getExternalStorageDirectory()
								.getPath());
					}
				}
			}

			arrayOfString = new String[paths.size()];
			int cnt = 0;
			for (int i = 0; i < paths.size(); i++) {
				arrayOfString[cnt] = paths.get(i);
				cnt++;
			}
		} catch (FileNotFoundException e) {
			if (AppConstant.IS_WRITE_LOG) {
				logFile.writeExceptionFile(
						"FileNotFoundException while getting build path ====",
						e, "SETTINGS.txt");
			}
		} catch (Exception e) {
			if (AppConstant.IS_WRITE_LOG) {
				logFile.writeExceptionFile(
						"IOException while getting build path ====", e,
						"SETTINGS.txt");
			}

		} finally {
			try {
				if (localBufferedReader != null) {
					localBufferedReader.close();
				}

			} catch (Exception e) {
				if (AppConstant.IS_WRITE_LOG) {
					logFile.writeExceptionFile(
							"IOException while getting build path ====", e,
							"SETTINGS.txt");
				}

			}
		}
		String strtemp = "";
		for (int k = 0; k < arrayOfString.length; k++) {
			String element = arrayOfString[k];
			strtemp = strtemp + k + " -- " + element;
		}
		if (arrayOfString.length > 1) {
			if (arrayOfString[1].compareTo("/mnt/internal") == 0)
				return "/mnt/sdcard";

			if (arrayOfString[0].compareTo("/mnt/extsd") == 0)
				return arrayOfString[0];

			if (arrayOfString[0].compareTo("/mnt/external_sd") == 0)
				return arrayOfString[0];
			return arrayOfString[1];
		} else if (arrayOfString.length == 1) {
			return arrayOfString[0];
		}

		return "Error";
	}

	public String getExternalFilePath() {
		try {
			FileInputStream fstream1 = new FileInputStream("/proc/mounts");
			DataInputStream in = new DataInputStream(fstream1);
			BufferedReader br = new BufferedReader(new InputStreamReader(in));
			String strLine;
			StringBuilder sb = new StringBuilder();
			// Read File Line By Line
			while ((strLine = br.readLine()) != null) {

				sb.append(strLine);
			}
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Runs cat on the cid file under the mmcblk1 entry found in /sys/block and returns its first
	 * output line, or null if nothing is printed. Any failure is rethrown as a bare Exception, and
	 * the finally block closes the reader and destroys the process.
	 */
	public String getSdCardId() throws Exception {
		String cidInfo = null, memBlk = null;
		Process p1 = null;
		BufferedReader br1 = null;

		try {
			File file = new File("/sys/block/mmcblk1");
			if (file.exists()) {
				if (file.isDirectory()) {
					memBlk = "mmcblk1";
				}
			}

			p1 = Runtime.getRuntime().exec("cat /sys/block/" + memBlk
					+ "/device/cid");

			br1 = new BufferedReader(new InputStreamReader(
					p1.getInputStream()));
			cidInfo = br1.readLine();

		} catch (Exception e) {
			throw new Exception();
		} finally {
			if (br1 != null) {
				try {
					br1.close();
				} catch (Exception ignored) {
				}
			}
			if (p1 != null) {
				p1.destroy();
			}
		}
		return cidInfo;
	}

}
