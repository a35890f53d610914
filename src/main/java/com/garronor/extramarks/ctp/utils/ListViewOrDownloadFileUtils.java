/*
 * Opens an attachment in an external viewer through an ACTION_VIEW intent when a local copy
 * exists, and otherwise starts a download through FileUtil.downloadFile. Server paths containing
 * "schoolerp/" are looked up under downloadPath and its Drafts folder, and must also pass a
 * DBhelper check before opening. Other paths try the given file, then the SdcardFilePth fallback,
 * then Drafts. MIME types come from the file extension via MimeTypeMap and user messages are
 * Toasts. Logging goes to AppConstant.NOTES_LOG_FILE when IS_WRITE_LOG is set.
 */
package com.garronor.extramarks.ctp.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.garronor.extramarks.ctp.db.DBhelper;
import com.extramarks.solitaire.R;

import java.io.File;
import java.net.URLEncoder;
import java.util.Locale;

public class ListViewOrDownloadFileUtils {

	private Context ctx;

	public ListViewOrDownloadFileUtils(Context context) {
		this.ctx = context;
	}

	/**
	 * Passes an empty SdcardFilePth, which the fallback lookup treats as absent.
	 */
	public void viewFileFromSdcradOrServer(String file, String fileName,
			String downloadPath) {
		viewFileFromSdcradOrServer(file, fileName, downloadPath, "");
	}

	public synchronized void viewFileFromSdcradOrServer(String file,
			String fileName, String downloadPath, String SdcardFilePth) {

		try {
			System.out.println("File path is::::" + file + "====" + fileName
					+ "=====" + downloadPath);
			if (AppConstant.IS_WRITE_LOG) {
				LogFileWriter log = LogFileWriter.getInstance();
				log.writeFile("Device Date:" + DeviceCurrentDate.deviceCurrentTime(),"Name value pair is:: " + file + "====" + fileName
						+ "=====" + downloadPath, AppConstant.NOTES_LOG_FILE);
			}

			// The queued and missing-name messages are only shown, and neither one stops the
			// lookup below. The queued message is skipped while AppConstant.UPLOADFILE_BY_HTTP is
			// true.
			if (IntentHelper.ifAlreadyQueued(file)
					&& !AppConstant.UPLOADFILE_BY_HTTP) {
				Toast.makeText(ctx,
						ctx.getResources().getString(R.string.already_in_queue_message),
						Toast.LENGTH_SHORT).show();
			}

			if (fileName == null || fileName.trim().equals("")) {
				Toast.makeText(ctx,
						"No attachment available.", Toast.LENGTH_SHORT)
						.show();
			}

			if (file.contains("schoolerp/")) {

				try {

					boolean isDirectoryNew = false;

					// A path counts as found only when a regular file exists there, not a
					// directory.
					File files = new File(downloadPath + fileName);
					if (!files.isDirectory() && files.exists()) {
						isDirectoryNew = true;
					} else {
						isDirectoryNew = false;
					}

					LogFileWriter log = LogFileWriter.getInstance();
					if (AppConstant.IS_WRITE_LOG) {
						log.writeFile("Device Date:" + DeviceCurrentDate.deviceCurrentTime(),"is directory created:: " + isDirectoryNew,AppConstant.NOTES_LOG_FILE);
					}

					// Falls back to the Drafts subfolder unless downloadPath already points into
					// one. With downloadPath "/x/notes/" and fileName "a.pdf" the file becomes
					// "/x/notes/Drafts/a.pdf", and that file is the one measured and opened below.
					if (!isDirectoryNew
							&& !downloadPath
									.contains("Drafts")) {
						files = new File(downloadPath
								+ "Drafts/" + fileName);
						if (!files.isDirectory() && files.exists()) {
							isDirectoryNew = true;
						} else {
							isDirectoryNew = false;
						}
					}

					// The returned flag is used as completion: opening needs it true, and
					// downloadFile uses it to pick the offline message.
					boolean ifCompleted = DBhelper.getInstance()
							.is_FTP_File_Download_Broken(file);
					if (AppConstant.IS_WRITE_LOG) {
						log.writeFile("Device Date:" + DeviceCurrentDate.deviceCurrentTime(),"is download completed:: " + ifCompleted
								+ "length is===" + files.length(),
								AppConstant.NOTES_LOG_FILE);
					}

					// A file of 0 or 1 bytes is treated as not yet downloaded and goes to
					// downloadFile.
					if (isDirectoryNew && ifCompleted && files.length() > 1) {

						if (AppConstant.IS_WRITE_LOG) {
							log.writeFile("Device Date:" + DeviceCurrentDate.deviceCurrentTime(),"File going to open is:: " + Uri.fromFile(files).toString(),
									AppConstant.NOTES_LOG_FILE);
						}
						Intent intent = new Intent(Intent.ACTION_VIEW);
						String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(files).toString());

						// When MimeTypeMap finds no extension, the text after the last dot is
						// used. For "report.PDF" that is "PDF", which is lowercased to "pdf"
						// below. A name with no dot is taken whole, because lastIndexOf returns -1
						// and the substring starts at 0.
						if (extension.equalsIgnoreCase("")) {
							extension = fileName.substring(
									fileName.lastIndexOf(".") + 1,
									fileName.length());
						}
                        // MimeTypeMap lookups need lowercase, so "MP4" becomes "mp4".
                        extension = extension.toLowerCase(Locale.US);
						String mimetype = MimeTypeMap.getSingleton()
								.getMimeTypeFromExtension(extension);

						if (extension != null && mimetype != null) {
							try {
								intent.setDataAndType(Uri.fromFile(files),
										mimetype);
								ctx.startActivity(intent);
							} catch (ActivityNotFoundException e) {
								e.printStackTrace();
								Toast.makeText(ctx,
										"Your device does not supported this file format.",
										Toast.LENGTH_SHORT).show();
							}
						} else {
							Toast.makeText(ctx,
									"Your device does not supported this file format.",
									Toast.LENGTH_SHORT).show();
						}

					} else {
						downloadFile(file, downloadPath, ifCompleted);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

			} else {
				File files = null;

				// A file argument containing "sdcard" is taken as a full local path; otherwise the
				// name is looked up under downloadPath.
				if (file.contains("sdcard")) {
					files = new File(file);
				} else {
					files = new File(downloadPath + fileName);
				}

				if (files == null || !files.exists()) {

					if (SdcardFilePth != null
							&& !SdcardFilePth.trim().equalsIgnoreCase("")) {
						files = new File(SdcardFilePth);
					}
				}

				if (files == null || !files.exists()) {

					if (!downloadPath
							.contains("Drafts")) {

						files = new File(downloadPath
								+ "Drafts/" + fileName);
					}

				}

				// If no candidate exists, this branch does nothing: no message and no download.
				if (files.exists()) {

					if (AppConstant.IS_WRITE_LOG) {
						LogFileWriter log = LogFileWriter.getInstance();
						log.writeFile("Device Date:" + DeviceCurrentDate.deviceCurrentTime(),"File going to open is:: " + Uri.fromFile(files).toString(),AppConstant.NOTES_LOG_FILE);
					}

					Intent intent = new Intent(Intent.ACTION_VIEW);
					String filename = Uri.fromFile(files).toString();

					// The extension is read from the URL-encoded form of the file URI, while the
					// viewer still receives the unencoded URI.
					filename = URLEncoder.encode(filename, "UTF-8");

					String extension = MimeTypeMap
							.getFileExtensionFromUrl(filename);
					String mimetype = MimeTypeMap.getSingleton()
							.getMimeTypeFromExtension(extension.toLowerCase(Locale.US));
					System.out.println("extension ========" + extension
							+ " and mime type is==== " + mimetype);

					// Unlike the schoolerp branch, an unknown MIME type here shows no message.
					if (extension != null && mimetype != null) {
						try {
							intent.setDataAndType(Uri.fromFile(files), mimetype);
							ctx.startActivity(intent);
						} catch (ActivityNotFoundException e) {
							e.printStackTrace();
							Toast.makeText(ctx,
									"Your device does not support this file format.",
									Toast.LENGTH_SHORT).show();
						}
					}
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
			if (AppConstant.IS_WRITE_LOG) {
				LogFileWriter log = LogFileWriter.getInstance();
				log.writeFile("Device Date:" + DeviceCurrentDate.deviceCurrentTime(),"In exception:: " + e.getMessage(),AppConstant.NOTES_LOG_FILE);
			}
		}

	}

	/**
	 * Starts a fresh download only when the file is not queued, a name is given and the device is
	 * online. The queued, blank-name and offline cases each show a Toast instead.
	 */
	public synchronized void redownload_FromServer(String file, String fileName,
			String downloadPath, String SdcardFilePth) {

		System.out.println("File path is::::" + file + "====" + fileName
				+ "=====" + downloadPath);

		if (IntentHelper.ifAlreadyQueued(file)) {
			Toast.makeText(ctx,
					ctx.getResources().getString(R.string.already_in_queue_message),
					Toast.LENGTH_SHORT).show();
		} else if (fileName == null || fileName.trim().equals("")) {
			Toast.makeText(ctx,
					"No attachment available.", Toast.LENGTH_SHORT).show();
		} else {
			try {
				NetWorkChecking mNetCheck = new NetWorkChecking();
				boolean mIsNetwork = mNetCheck.isOnline(ctx);
				if (mIsNetwork) {
					Toast.makeText(ctx, "Please wait..Trying to redownload.",
							Toast.LENGTH_SHORT).show();
					FileUtil.downloadFile(ctx, file, downloadPath, "");
				} else
					Toast.makeText(ctx,
							"Some issue to connect with school server. Please check internet and try again",
							Toast.LENGTH_SHORT).show();
			} catch (Exception e) {
			}
		}

	}

	/**
	 * When online, the download starts whatever isCompleted says. When offline, isCompleted false
	 * gives the partial-download message and true gives the not-downloaded-yet message.
	 */
	public void downloadFile(String file, String downloadPath,
			boolean isCompleted) {

		NetWorkChecking mNetCheck = new NetWorkChecking();
		boolean mIsNetwork = mNetCheck.isOnline(ctx);
		if(mIsNetwork){
			FileUtil.downloadFile(ctx,file, downloadPath, "");
		}else if (!isCompleted) {
			Toast.makeText(ctx,
					"File is partially downloaded. Please connect to server.",
					Toast.LENGTH_SHORT).show();
		} else
			Toast.makeText(ctx,
					"File not downloaded from server yet.",
					Toast.LENGTH_SHORT).show();

	}
}
