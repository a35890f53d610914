/*
 * Uploads local files to an FTP server into a per-school, per-user-type, per-document-type,
 * per-date, per-user folder, and downloads remote files with resume support and a progress dialog.
 * createConnection connects, logs in and walks down or creates that folder chain, falling back to
 * retrycreateConnection when any step throws. uploadClass finds whether the file already exists
 * remotely, hands the transfer to uploadFileTillSuccess, retries on FTP errors and schedules an
 * alarm for a later attempt. downloadFile locates the remote file by listing its folder, resumes
 * partial local copies and reports progress through DownloadListener, which reads the shared
 * fields fromWhere, downloadFileSize and bytesTransferred. All methods share the one FTPClient in
 * mFTP, and uploadClass disconnects it when it finishes, so each upload opens its own connection.
 */
package com.garronor.extramarks.ctp.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.garronor.extramarks.ctp.db.DBhelper;
import com.garronor.extramarks.ctp.network.JsonConstants;
import com.garronor.extramarks.ctp.services.FTPIntentService;
import com.garronor.extramarks.etl.schoolapp.MainDashBord;

import it.sauronsoftware.ftp4j.FTPClient;
import it.sauronsoftware.ftp4j.FTPDataTransferListener;
import it.sauronsoftware.ftp4j.FTPFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class FTP4JFTPUploadingUtils {

	/**
	 * The single client used by every method; downloadFile may replace it with a new FTPClient
	 * before a retry.
	 */
	private FTPClient mFTP;
	private Context ctx;
	/**
	 * Trimmed copy of the path given to uploadClass, passed on to uploadFileTillSuccess and reused
	 * by the recursive retries.
	 */
	private String fileName;
	/**
	 * Remote file name worked out by uploadFileTillSuccess; it keeps its previous value when the
	 * path has neither the separator nor a slash after index 0, and uploadClass uses it in its
	 * failure message.
	 */
	private String resultFileName = "";
	private ProgressDialog progressDialog;
	/**
	 * Number of recursive retries uploadClass has made after FTP_EXCEPTION; it is reset to 0 only
	 * for calls tagged "BGService", and once it reaches 2 the user is notified instead of
	 * retrying.
	 */
	private int offlinerequestCounterForFile = 0;
	private boolean uploaded = false;
	/**
	 * Set by uploadClass when a listed remote entry matches the upload, together with ftpFile;
	 * both select between fresh upload and resume in uploadFileTillSuccess.
	 */
	private boolean ifFileExistsOnFTP = false;
	private FTPFile ftpFile;

	private AlarmManagerUtil alarmUtil;

	private String FTP_LOG = "FTPlog.txt";
	/**
	 * Document type read from preferences; it names one level of the remote folder chain, picks
	 * which central-directory preference is stored, and is passed to FILE_TYPE.valueOf, so it must
	 * equal one of that enum's constant names exactly.
	 */
	private String doc_Type;
	SharedPrefUtil pref_util;

	private DBhelper helper;
	private String user_type, user_ID;
	/**
	 * Size of the remote file being downloaded; DownloadListener divides by it to get a
	 * percentage.
	 */
	private long downloadFileSize;
	private LogFileWriter logWriter;
	/**
	 * Caller tag stored by downloadFile so DownloadListener and doHideDialogBoxes, which receive
	 * no tag, can decide whether to touch the UI.
	 */
	private String fromWhere;

	/**
	 * Result of one upload attempt; uploadClass retries on FTP_EXCEPTION and schedules no retry
	 * alarm for NETWORK_FAILURE or FILE_NOT_FOUND.
	 */
	private enum FILE_UPLOAD_STATUS {
		NETWORK_FAILURE,
		FTP_EXCEPTION, 
		FILE_NOT_FOUND, 
		FILE_UPLOADED
	};

	/**
	 * For a "Student" user type the user id is the stored Student_id, otherwise the teacher id
	 * read from the database; any failure is printed and swallowed, leaving the later fields null.
	 */
	public FTP4JFTPUploadingUtils(Context contxt) {
		this.ctx = contxt;
		try {
			mFTP = new FTPClient();
			pref_util = new SharedPrefUtil(ctx);
			doc_Type = pref_util.fetch_Single_Value_From_SPF(AppConstant.FTP_DIRECTORY_PREF, AppConstant.FILE_TYPE_NAME);
			user_type = ctx.getSharedPreferences("USER_DETAILS",
					Activity.MODE_PRIVATE).getString("User_Type", "");

			helper = DBhelper.getInstance();
			// Compared case-insensitively; the empty default from preferences falls through to the
			// teacher branch.
			if(user_type != null && user_type.equalsIgnoreCase("Student"))
				user_ID = ctx.getSharedPreferences("STUDENT_CLASS_INFO",
					Activity.MODE_PRIVATE).getString("Student_id", "");
			else user_ID = helper.readTeacherId();

			logWriter = LogFileWriter.getInstance();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the same state as the one-argument constructor, but without a surrounding try, so a
	 * failure here reaches the caller.
	 */
	public FTP4JFTPUploadingUtils(Context contxt, String doc_Type) {
		this.ctx = contxt;

		mFTP = new FTPClient();

		pref_util = new SharedPrefUtil(this.ctx);
		this.doc_Type = pref_util.fetch_Single_Value_From_SPF(AppConstant.FTP_DIRECTORY_PREF, AppConstant.FILE_TYPE_NAME);

		user_type = ctx.getSharedPreferences("USER_DETAILS",
				Activity.MODE_PRIVATE).getString("User_Type", "");
		helper = DBhelper.getInstance();
		if(user_type != null && user_type.equalsIgnoreCase("Student"))
			user_ID = ctx.getSharedPreferences("STUDENT_CLASS_INFO",
				Activity.MODE_PRIVATE).getString("Student_id", "");
		else user_ID = helper.readTeacherId();
		logWriter = LogFileWriter.getInstance();

	}
	
	/**
	 * Returns false rather than throwing if the connection check itself fails.
	 */
	public boolean isConnectedOrNot() {
		boolean connected = false;
		try{
			if(mFTP.isConnected()) {
				connected = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return connected;
	}

	/**
	 * Establish a connection with the FTP server and change to the upload
	 * directory of the current user, creating missing directories.
	 * 
	 * @return True if successfully connected, false otherwise.
	 */
	public boolean createConnection() {

		boolean connected = false;
		try {
			
			// Connect, login and transfer settings are applied only to a disconnected client; an
			// already connected one just has its working directory reset below.
			if(!mFTP.isConnected()) {
			
				// A null or blank port uses the library's default port; a port that does not parse
				// as a number also falls back to the default via the NumberFormatException branch.
				if(AppConstant.FTP_PORT == null || AppConstant.FTP_PORT.trim().equals("")) {
					mFTP.connect(AppConstant.FTP_URL);
				} else {
					try {
						if(logWriter != null) {
							logWriter.writeFile("----AppConstant.FTP_URL-----"+AppConstant.FTP_URL, "-----AppConstant.FTP_PORT-----"+AppConstant.FTP_PORT, FTP_LOG);
						}					
						mFTP.connect(AppConstant.FTP_URL, Integer.parseInt(AppConstant.FTP_PORT));
						
						if(logWriter != null) {
							logWriter.writeFile("----FTP4JFTPUploadingUtils createConnection-----", "-----mFTP.connect()-----", FTP_LOG);
						}
					}catch(NumberFormatException ex) {
						if(logWriter != null) {
							logWriter.writeFile("----FTP4JFTPUploadingUtils createConnection-----", "-----NumberFormatException-----"+ex, FTP_LOG);
						}
						mFTP.connect(AppConstant.FTP_URL);
					}catch(Exception e) {
						if(logWriter != null) {
							logWriter.writeFile("----FTP4JFTPUploadingUtils createConnection-----", "-----Exception-----"+e, FTP_LOG);
						}
					}
				}
				// Login, binary mode and passive mode failures are printed only, so the directory
				// walk below still runs and decides the outcome.
				try {
					
					mFTP.login(AppConstant.FTP_USERNAME, AppConstant.FTP_PASSWORD);
					
					mFTP.setType(FTPClient.TYPE_BINARY);
					
					mFTP.setPassive(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Sends a keep-alive NOOP after 70 seconds (1000 * 70 ms) of idle control
				// connection.
				mFTP.setAutoNoopTimeout(1000 * 70);
			}

			
			// Built without zero padding and with Calendar's zero-based month shifted by one, so
			// DATE 5 with MONTH 2 gives "5-3-" followed by the year.
			Calendar cal = Calendar.getInstance();
			String date = "";
			date = cal.get(Calendar.DATE) + "-" + (cal.get(Calendar.MONTH) + 1)
					+ "-" + (cal.get(Calendar.YEAR));

			// Starts from the fixed base path so each level below can be entered by its full path.
			mFTP.changeDirectory(AppConstant.FTP_CONSTANT_PATH);
			
									
			// Refreshes the school id from the dashboard activity's preferences when that activity
			// exists; otherwise the last stored value is used.
			if (MainDashBord.currentActivity != null) {
				AppConstant.SCHOOL_IDD = (new SharedPrefUtil(
						MainDashBord.currentActivity))
						.fetch_Single_Value_From_SPF("school_details",
								"school_id");
			}

			// Each level tries to enter its full path and, if that fails, creates the single child
			// name inside the folder entered by the previous step and enters it; the order matters
			// because createDirectory takes a relative name, and the result is
			// base/school/user_type/doc_Type/date/user_ID.
			try {
				mFTP.changeDirectory(AppConstant.FTP_CONSTANT_PATH + AppConstant.FILE_SEPRATER + AppConstant.SCHOOL_IDD);
			} catch (Exception e) {
				mFTP.createDirectory("" + AppConstant.SCHOOL_IDD);
				mFTP.changeDirectory(AppConstant.FTP_CONSTANT_PATH + AppConstant.FILE_SEPRATER + AppConstant.SCHOOL_IDD);
			}

			try {
				mFTP.changeDirectory(AppConstant.FTP_CONSTANT_PATH + AppConstant.FILE_SEPRATER + AppConstant.SCHOOL_IDD + AppConstant.FILE_SEPRATER + user_type);
			} catch (Exception e) {
				mFTP.createDirectory(user_type);
				mFTP.changeDirectory(AppConstant.FTP_CONSTANT_PATH + AppConstant.FILE_SEPRATER + AppConstant.SCHOOL_IDD + AppConstant.FILE_SEPRATER + user_type);
			}

			try {
				mFTP.changeDirectory(AppConstant.FTP_CONSTANT_PATH + AppConstant.FILE_SEPRATER + AppConstant.SCHOOL_IDD + AppConstant.FILE_SEPRATER + user_type + AppConstant.FILE_SEPRATER + doc_Type);
			} catch (Exception e) {
				mFTP.createDirectory(doc_Type);
				mFTP.changeDirectory(AppConstant.FTP_CONSTANT_PATH + AppConstant.FILE_SEPRATER + AppConstant.SCHOOL_IDD + AppConstant.FILE_SEPRATER + user_type + AppConstant.FILE_SEPRATER + doc_Type);
			}

			try {
				mFTP.changeDirectory(AppConstant.FTP_CONSTANT_PATH + AppConstant.FILE_SEPRATER + AppConstant.SCHOOL_IDD + AppConstant.FILE_SEPRATER + user_type + AppConstant.FILE_SEPRATER + doc_Type + AppConstant.FILE_SEPRATER + date);
			} catch (Exception e) {
				mFTP.createDirectory(date);
				mFTP.changeDirectory(AppConstant.FTP_CONSTANT_PATH + AppConstant.FILE_SEPRATER + AppConstant.SCHOOL_IDD + AppConstant.FILE_SEPRATER + user_type + AppConstant.FILE_SEPRATER + doc_Type + AppConstant.FILE_SEPRATER + date);
			}
			try {
				mFTP.changeDirectory(AppConstant.FTP_CONSTANT_PATH + AppConstant.FILE_SEPRATER + AppConstant.SCHOOL_IDD + AppConstant.FILE_SEPRATER + user_type + AppConstant.FILE_SEPRATER + doc_Type + AppConstant.FILE_SEPRATER + date + AppConstant.FILE_SEPRATER + user_ID);
			} catch (Exception e) {
				mFTP.createDirectory(user_ID);
				mFTP.changeDirectory(AppConstant.FTP_CONSTANT_PATH + AppConstant.FILE_SEPRATER + AppConstant.SCHOOL_IDD + AppConstant.FILE_SEPRATER + user_type + AppConstant.FILE_SEPRATER + doc_Type + AppConstant.FILE_SEPRATER + date + AppConstant.FILE_SEPRATER + user_ID);
			}
			// Only reached when every level was entered, leaving the user's dated folder as the
			// working directory that uploadClass lists and uploads into.
			connected = true;
		} catch (Exception e) {
			e.printStackTrace();
			if(logWriter != null) {
				logWriter.writeFile(e.getStackTrace(), FTP_LOG);
			}
			// Any failure in the connect or directory walk is retried once with a full reconnect.
			connected = retrycreateConnection();
		}
		if(logWriter != null && AppConstant.IS_WRITE_LOG) {
			logWriter.writeFile("FTP4JFTPUploadingUtils---createConnection() is called-----connected--"+connected+"at time : ", new Date().toString(), "FTPFile.txt");
			 
		}
		return connected;
	}

	/**
	 * Connect and log in again, then change to the upload directory of the
	 * current user, creating missing directories.
	 * 
	 * @return True if successfully connected, false otherwise.
	 */
	public boolean retrycreateConnection() {

		boolean connected = false;
		try {
			// Repeats createConnection's connect, login and folder walk without first checking
			// isConnected; here login, binary and passive failures are not caught separately, so
			// they end the attempt with false and no further fallback follows.
			if(AppConstant.FTP_PORT == null || AppConstant.FTP_PORT.trim().equals("")) {
				mFTP.connect(AppConstant.FTP_URL);
			} else {
				try {
					if(logWriter != null) {
						logWriter.writeFile("----AppConstant.FTP_URL-----"+AppConstant.FTP_URL, "-----AppConstant.FTP_PORT-----"+AppConstant.FTP_PORT, FTP_LOG);
					}					
					mFTP.connect(AppConstant.FTP_URL, Integer.parseInt(AppConstant.FTP_PORT));
					
					if(logWriter != null) {
						logWriter.writeFile("----FTP4JFTPUploadingUtils createConnection-----", "-----mFTP.connect()-----", FTP_LOG);
					}
				}catch(NumberFormatException ex) {
					if(logWriter != null) {
						logWriter.writeFile("----FTP4JFTPUploadingUtils createConnection-----", "-----NumberFormatException-----"+ex, FTP_LOG);
					}
					mFTP.connect(AppConstant.FTP_URL);
				}catch(Exception e) {
					if(logWriter != null) {
						logWriter.writeFile("----FTP4JFTPUploadingUtils createConnection-----", "-----Exception-----"+e, FTP_LOG);
					}
				}
			}

			mFTP.login(AppConstant.FTP_USERNAME, AppConstant.FTP_PASSWORD);
			
			mFTP.setType(FTPClient.TYPE_BINARY);
			
			mFTP.setPassive(true);


			mFTP.setAutoNoopTimeout(1000 * 70);

			Calendar cal = Calendar.getInstance();
			String date = "";
			date = cal.get(Calendar.DATE) + "-" + (cal.get(Calendar.MONTH) + 1)
					+ "-" + (cal.get(Calendar.YEAR));

			mFTP.changeDirectory(AppConstant.FTP_CONSTANT_PATH);
			// Same school-id refresh as in createConnection, done after entering the base path.
			if (MainDashBord.currentActivity != null) {
				AppConstant.SCHOOL_IDD = (new SharedPrefUtil(
						MainDashBord.currentActivity))
						.fetch_Single_Value_From_SPF("school_details",
								"school_id");
			}
			// Same enter-or-create sequence as createConnection, level by level, from school down
			// to user id.
			try {
				mFTP.changeDirectory(AppConstant.FTP_CONSTANT_PATH
						+ AppConstant.FILE_SEPRATER + AppConstant.SCHOOL_IDD);
			} catch (Exception e) {
				e.printStackTrace();
				mFTP.createDirectory("" + AppConstant.SCHOOL_IDD);
				mFTP.changeDirectory(AppConstant.FTP_CONSTANT_PATH
						+ AppConstant.FILE_SEPRATER + AppConstant.SCHOOL_IDD);
			}

			try {
				mFTP.changeDirectory(AppConstant.FTP_CONSTANT_PATH
						+ AppConstant.FILE_SEPRATER + AppConstant.SCHOOL_IDD
						+ AppConstant.FILE_SEPRATER + user_type);
			} catch (Exception e) {
				e.printStackTrace();
				mFTP.createDirectory(user_type);
				mFTP.changeDirectory(AppConstant.FTP_CONSTANT_PATH
						+ AppConstant.FILE_SEPRATER + AppConstant.SCHOOL_IDD
						+ AppConstant.FILE_SEPRATER + user_type);
			}

			try {
				mFTP.changeDirectory(AppConstant.FTP_CONSTANT_PATH
						+ AppConstant.FILE_SEPRATER + AppConstant.SCHOOL_IDD
						+ AppConstant.FILE_SEPRATER + user_type
						+ AppConstant.FILE_SEPRATER + doc_Type);
			} catch (Exception e) {
				e.printStackTrace();
				mFTP.createDirectory(doc_Type);
				mFTP.changeDirectory(AppConstant.FTP_CONSTANT_PATH
						+ AppConstant.FILE_SEPRATER + AppConstant.SCHOOL_IDD
						+ AppConstant.FILE_SEPRATER + user_type
						+ AppConstant.FILE_SEPRATER + doc_Type);
			}

			try {
				mFTP.changeDirectory(AppConstant.FTP_CONSTANT_PATH
						+ AppConstant.FILE_SEPRATER + AppConstant.SCHOOL_IDD
						+ AppConstant.FILE_SEPRATER + user_type
						+ AppConstant.FILE_SEPRATER + doc_Type
						+ AppConstant.FILE_SEPRATER + date);
			} catch (Exception e) {
				e.printStackTrace();
				mFTP.createDirectory(date);
				mFTP.changeDirectory(AppConstant.FTP_CONSTANT_PATH
						+ AppConstant.FILE_SEPRATER + AppConstant.SCHOOL_IDD
						+ AppConstant.FILE_SEPRATER + user_type
						+ AppConstant.FILE_SEPRATER + doc_Type
						+ AppConstant.FILE_SEPRATER + date);
			}
			try {
				mFTP.changeDirectory(AppConstant.FTP_CONSTANT_PATH
						+ AppConstant.FILE_SEPRATER + AppConstant.SCHOOL_IDD
						+ AppConstant.FILE_SEPRATER + user_type
						+ AppConstant.FILE_SEPRATER + doc_Type
						+ AppConstant.FILE_SEPRATER + date
						+ AppConstant.FILE_SEPRATER + user_ID);
			} catch (Exception e) {
				e.printStackTrace();
				mFTP.createDirectory(user_ID);
				mFTP.changeDirectory(AppConstant.FTP_CONSTANT_PATH
						+ AppConstant.FILE_SEPRATER + AppConstant.SCHOOL_IDD
						+ AppConstant.FILE_SEPRATER + user_type
						+ AppConstant.FILE_SEPRATER + doc_Type
						+ AppConstant.FILE_SEPRATER + date
						+ AppConstant.FILE_SEPRATER + user_ID);
			}

			// True only once the working directory is the user's dated folder.
			connected = true;
		} catch (Exception e) {
			if(logWriter != null) {
				logWriter.writeFile(e.getStackTrace(), FTP_LOG);
			}
			e.printStackTrace();
		}
		return connected;
	}

	/**
	 * Returns the uploaded field, so when a nested retry runs, its result is what this call
	 * returns; the client is disconnected before returning in every case.
	 */
	public boolean uploadClass(String file_Name, String fromWhere) {
		if(logWriter != null && AppConstant.IS_WRITE_LOG) {
			logWriter.writeFile("FTP4JFTPUploadingUtils-----uploadClass is called-----file_Name"+file_Name+"at time : ", new Date().toString(), "FTPFile.txt");
		
		} 
		FILE_UPLOAD_STATUS uploadStatus = null;
		try {
			uploaded = false;
			// Connects lazily; if this fails, the else branch below makes one more attempt.
			if(!mFTP.isConnected()) {
				createConnection();
			}
			fileName = file_Name;
			// Trimmed only when non-null and non-empty; the untrimmed argument is still used for
			// the lookup name below.
			if(fileName != null && !fileName.equalsIgnoreCase("")) {
				fileName = fileName.trim();
			}
			
			ifFileExistsOnFTP = false;

			
			if (mFTP.isConnected()) {
				
				
				System.out.println("FTP4JFTPUploadingUtils====class===Current working directory is::::"+mFTP.currentDirectory() + "====="+fileName);

				// Records the dated upload folder, with a trailing slash, in AppConstant and in
				// preferences under a key chosen by document type: Homework, SchoolDiary, or
				// anything else as notes.
				if(doc_Type != null && doc_Type.equalsIgnoreCase("Homework")) {					
					AppConstant.CENTRAL_DIRECTORY = mFTP.currentDirectory()	+ "/";
					pref_util.insert_Single_Value_In_SPF("directory_details", "directory_homework", mFTP.currentDirectory() + "/");
				} else if(doc_Type != null && doc_Type.equalsIgnoreCase("SchoolDiary")) {
					AppConstant.CENTRAL_DIRECTORY_DAILY_DIARY = mFTP.currentDirectory() + "/";
					pref_util.insert_Single_Value_In_SPF("directory_details", "directory_diary", mFTP.currentDirectory() + "/");
				} else {					
					AppConstant.CENTRAL_DIRECTORY_NOTES = mFTP.currentDirectory() + "/";
					pref_util.insert_Single_Value_In_SPF("directory_details", "directory_notes", mFTP.currentDirectory() + "/");
				}

				// A background job starts with a fresh retry budget; the recursive
				// "BGServiceRepetetor" calls keep the count.
				if(fromWhere != null && fromWhere.equalsIgnoreCase("BGService")) {
					offlinerequestCounterForFile = 0;
				}

				// Lookup name: "a@@###b" gives "b"; otherwise the text after the last slash, so
				// "/x/y/f.pdf" gives "f.pdf", while a path whose only slash is at index 0 is kept
				// whole.
				String finalName = file_Name;
				if (finalName.contains("@@###")) {
					String[] tempArray = finalName.split("@@###");
					if (tempArray != null && tempArray.length > 0) {
						String localFile = tempArray[0].replace("@@###", "");
						finalName = tempArray[1];
					}
				} else {
					int j = finalName.lastIndexOf('/');
					if (j > 0) {
						finalName = finalName.substring(j + 1);
					}
				}

				FTPFile[] ftpFiles = null;
				// A listing error is treated as "not on the server", so the file is uploaded
				// fresh.
				try{
					Log.e("file name", "file name is======================"+finalName.toString());
					ftpFiles = mFTP.list(finalName);
					Log.e("ftpFiles size of list", ""+ftpFiles.length);

				}
				catch(Exception e){

					System.out.println("Ignore this exception is it checking file is already on server or not------if it is not it will upload file");
				}


				// A match is the first listed name contained in the full local path, e.g.
				// "/x/y/f.pdf" contains "f.pdf".
				if (ftpFiles != null && ftpFiles.length != 0) {
					for (final FTPFile file : ftpFiles) {
						String name = file.getName();
						if (fileName.contains(name)) {
							ifFileExistsOnFTP  = true;
							ftpFile = file;
							break;
						}
					}
				}

				uploadStatus  = uploadFileTillSuccess(fileName, ftpFile, ifFileExistsOnFTP, fromWhere);
				if(uploadStatus.equals(FILE_UPLOAD_STATUS.FILE_UPLOADED)) {
					uploaded = true;
				}
				if(logWriter != null && AppConstant.IS_WRITE_LOG) {
					logWriter.writeFile("FTP4JFTPUploadingUtils-----uploadClass after uploadStatus.equals(FILE_UPLOAD_STATUS.FILE_UPLOADED)-----uploadStatus----"+uploadStatus+"at time : ", new Date().toString(), "FTPFile.txt");
				
				}
				// After FTP_EXCEPTION, up to two recursive attempts run with the counter raised
				// each time; on the third failure the user is told instead.
				if(uploadStatus.equals(FILE_UPLOAD_STATUS.FTP_EXCEPTION)) {
					if(offlinerequestCounterForFile < 2) {
						offlinerequestCounterForFile++;
						if(!uploaded) {
							uploadClass(fileName, "BGServiceRepetetor");
						}
					} else {
						notifyUserWithMessage("Error while uploading file "+resultFileName+ " on server. Another attempt will be done "+
									"When your network state will changed.", fromWhere);
					}
				}

			} else {
				// Not connected after the first try: one more connection attempt, then a recursive
				// call with the same tag.
				createConnection();
				if(mFTP.isConnected()) {
					uploadClass(fileName, fromWhere);
				}
			}
		} catch (Exception e) {
			if(logWriter != null && AppConstant.IS_WRITE_LOG) {
				logWriter.writeFile(e.getStackTrace(), FTP_LOG);
			}			
			if(mFTP != null && mFTP.isConnected() && AppConstant.IS_WRITE_LOG) {
				disposeFTPClient();
				logWriter.writeFile("-----while uploading files in backgroud-----exceptin is-----"+getClass().getName(), "==dispose called in Exception==", "FTPFile.txt");
				 
			}
			e.printStackTrace();
			System.out.println("In exception ::::" + e.getMessage());
			uploaded = false;
		} finally {
			// Always disconnects a connected client, so the next upload must reconnect through
			// createConnection.
			if(mFTP != null && mFTP.isConnected()) {
				disposeFTPClient();
				if(AppConstant.IS_WRITE_LOG) logWriter.writeFile("-----while uploading files in backgroud------"+getClass().getName(), "==dispose called in finally==", "FTPFile.txt");
				 
			}
		}

		// Schedules a retry alarm only for a failed FTP_EXCEPTION attempt; a null status, meaning
		// no connection was ever made, schedules nothing, as do network failure and missing file.
		if (!uploaded && uploadStatus != null && !uploadStatus.equals(FILE_UPLOAD_STATUS.NETWORK_FAILURE) 
				&& !uploadStatus.equals(FILE_UPLOAD_STATUS.FILE_NOT_FOUND)) {
			alarmUtil = new AlarmManagerUtil(AppConstant.TRANSFER_ACTION.UPLOAD, AppConstant.FILE_TYPE.valueOf(doc_Type), AppConstant.USER_TYPE);
			alarmUtil.setPendingAlarm();
			Log.e("alarm start==", "alarm start=============");

		}
		return uploaded;
	}

	/**
	 * Deletes the local copy from the download folder chosen by docType and then the remote file
	 * of that name in the current FTP working directory.
	 */
	public boolean deleteFileOnCancel(String docType, String fileNameOnFTP) {

		boolean deleted = false;
		File file = null;
		try {
			// A null docType leaves file null, so the exists check below throws and the method
			// returns false.
			if (docType != null) {
				if (docType
						.equalsIgnoreCase("Homework")) {
					file = new File(JsonConstants.UNIVERSALDOWNLOAD_DIRECTORY
							+ fileNameOnFTP);
				} else if (docType
						.equalsIgnoreCase("SchoolDiary")) {
					file = new File(
							JsonConstants.UNIVERSALDOWNLOAD_DIRECTORY_DAILY_DAIRY
									+ fileNameOnFTP);
				} else {

					file = new File(JsonConstants.UNIVERSALDOWNLOAD_DIRECTORY_NOTES + fileNameOnFTP);
				}
			}

			if (file.exists()) {
				deleted = file.delete();
				System.out.println("File delete status::local onlie "
						+ deleted + "::::::::" + fileNameOnFTP);
			}

			// An IOException from the remote delete is printed only; other exceptions reach the
			// outer catch and give false.
			try {
				mFTP.deleteFile(fileNameOnFTP);
				deleted = true;
				System.out.println("File delete status::" + fileNameOnFTP
						+ "::::" + deleted);
			} catch (IOException e) {
				e.printStackTrace();
			}

			// Reaching this point returns true even when neither copy existed.
			deleted = true;
		} catch (Exception e) {
			deleted = false;
			e.printStackTrace();
		}

		return deleted;
	}

	/**
	 * Performs one upload attempt, with one fresh re-upload if the first throws while online, and
	 * pauses 900 ms after a normal attempt before returning.
	 */
	private FILE_UPLOAD_STATUS uploadFileTillSuccess(String fileName, FTPFile ftpFile, boolean ifFileExistsOnFTP,
			String fromWhere) {
		if(logWriter != null && AppConstant.IS_WRITE_LOG) {
			logWriter.writeFile("Uploading file : function uploadFileTillSuccess is called", fileName, "FTPFile.txt");	
		} 
		FileInputStream fileInputStream = null;
		FILE_UPLOAD_STATUS uploadStatus = null;
		File file = null;
		try {
			// Separator form: the local path comes before "@@###" and the remote name after, so
			// "/sd/a.pdf@@###b.pdf" uploads "/sd/a.pdf" as "b.pdf"; a string ending in the
			// separator throws on tempArray[1] and lands in the catch.
			if (fileName.contains("@@###")) {
				String[] tempArray = fileName.split("@@###");
				if (tempArray != null && tempArray.length > 0) {
					fileName = tempArray[0].replace("@@###", "");

					file = new File(fileName);
					resultFileName = tempArray[1];
				}
			} else {

				// Plain path: the remote name is the last segment and the local file is the path
				// itself.
				int j = fileName.lastIndexOf('/');
				if (j > 0) {
					resultFileName = fileName.substring(j + 1);
				}
				file = new File(fileName);

			}

			// Missing file: tries the path toggled with "Drafts/", removing it if present or
			// inserting it before the remote name, so "/x/f.pdf" becomes "/x/Drafts/f.pdf".
			if(!file.exists()) {
				if(fileName.contains("Drafts/")) {
					fileName = fileName.replace("Drafts/", "");
					file = new File(fileName);
				} else {
					fileName = fileName.replace(resultFileName, "Drafts/"+resultFileName);
					file = new File(fileName);
				}
			}

			// A folder path means the file named resultFileName inside it.
			if (file.isDirectory()) {
				file = new File(file, resultFileName);
			}

			if (file.exists()) {
				if(fromWhere.equalsIgnoreCase(JsonConstants.BROKEN_FILE_RECOVERY)) {
					notifyUserWithMessage("Retrying file upload.", fromWhere);
				}
				fileInputStream = new FileInputStream(file);

				// Upload the file on server.
				if (!mFTP.isConnected()) {
					createConnection();
				}
				// Files with same name does not exist on FTP, so upload
				// simple.
				if (!ifFileExistsOnFTP) {
					// Uploads from offset 0 through the open stream, with no progress listener.
					mFTP.upload(resultFileName, fileInputStream, 0, 0, null);	
					if(logWriter != null && AppConstant.IS_WRITE_LOG) {
						logWriter.writeFile("Uploading file : function mFTP.upload(resultFileName, fileInputStream, 0, 0, null) is calledfile uploded successfully...", fileName, "FTPFile.txt");
					
					} 
				} else {
					/*
					 * If files with same name exists on FTP. First check if
					 * FTP supports resuming or not. If it does append data
					 * from local file after server file size, otherwise
					 * delete file from server and upload fresh copy of file.
					 */
					if (mFTP.isResumeSupported()) {
						// Resume case: server size 4000 and local size 10000 sends the remaining
						// 6000 bytes from offset 4000; an equal or larger server copy sends
						// nothing, yet the status below is still FILE_UPLOADED.
						if (ftpFile != null) {
							long size = ftpFile.getSize();
							if (size < file.length()) {
								long skipAmount = size;
								mFTP.upload(file, skipAmount);
							}
						}
					} else {
						// Without resume support the remote copy is deleted first and a full copy
						// uploaded.
						mFTP.deleteFile(resultFileName);

						mFTP.upload(resultFileName, fileInputStream, 0, 0,
								null);

					}
				}				


				uploadStatus = FILE_UPLOAD_STATUS.FILE_UPLOADED;

				if(logWriter != null && AppConstant.IS_WRITE_LOG) {
					logWriter.writeFile("Uploading file completed : ", fileName, FTP_LOG);
					 
				}
				// Move an uploaded draft back to its regular location.
				if(fileName.contains("/Drafts/") && file.exists()) {
					copyFileLocally(file, new File(fileName.replace("Drafts/", "")));
					file.delete();
				}

			} else {
				if(fromWhere.equalsIgnoreCase("MainThread")) {
				}
				uploadStatus = FILE_UPLOAD_STATUS.FILE_NOT_FOUND;
				// Only calls tagged "MainThread" see a toast; other callers get just the status
				// and log entry.
				if(fromWhere.equalsIgnoreCase("MainThread")) {
					Toast.makeText(ctx, "File "+FileUtil.getDisplayableFileTitle(file.getAbsolutePath())
							+" not found to upload.", Toast.LENGTH_SHORT).show();

				}
				if(logWriter != null && AppConstant.IS_WRITE_LOG) {
					logWriter.writeFile("File Not found to upload : ", resultFileName, FTP_LOG);
					 
				} 
			}

			try {
				// The pause runs after both the uploaded and not-found outcomes.
				Thread.sleep(900);
				System.out.println("start thread sleep");

			} catch (Exception sleepEx) {
				sleepEx.printStackTrace();
				System.out.println("start thread sleep exception");
			}

		} catch (Exception ex) {
			ex.printStackTrace();
			uploadStatus = FILE_UPLOAD_STATUS.FTP_EXCEPTION;
			// When online, the local file is reopened and uploaded once more from the start if the
			// client is still connected; if it is not connected the status stays FTP_EXCEPTION.
			if((new NetWorkChecking()).isOnline(ctx)) {
				try {
					if (fileInputStream != null) {
						fileInputStream.close();
					}
					fileInputStream = new FileInputStream(file);
					if(mFTP.isConnected()) {
						if (!ifFileExistsOnFTP)
							mFTP.upload(resultFileName, fileInputStream, 0, 0, null);					
						else
						mFTP.upload(resultFileName, fileInputStream, 0, 0, null);
						uploadStatus = FILE_UPLOAD_STATUS.FILE_UPLOADED;
					}
				} catch(Exception e) {
					e.printStackTrace();
					uploadStatus = FILE_UPLOAD_STATUS.FTP_EXCEPTION;
				}
			} else {
				// Offline failures become NETWORK_FAILURE, which uploadClass excludes from its
				// retry alarm.
				uploadStatus = FILE_UPLOAD_STATUS.NETWORK_FAILURE;
			}

			// For "MainThread" calls a failed upload is stored in the database for later transfer.
			if(uploadStatus != null && !uploadStatus.equals(FILE_UPLOAD_STATUS.FILE_UPLOADED)) {
				if(fromWhere != null && fromWhere.equalsIgnoreCase("MainThread")) {
					FileUtil.insertFTPEntryForLaterTransfer(helper, resultFileName, doc_Type);
				}
			}

		} finally {
			try {
				if (fileInputStream != null) {
					fileInputStream.close();
				}

				if(mFTP != null && mFTP.isConnected()) {
				}
			} catch (IOException ioex) {
				ioex.printStackTrace();
			}
		}
		if(logWriter != null && AppConstant.IS_WRITE_LOG) {
			logWriter.writeFile("File Uploading status for "+fileName+" is "+uploadStatus.toString(), "", FTP_LOG);
		}		
		return uploadStatus;
	}

	/**
	 * Downloads remotePath into the folder localPath, which must end with a separator because the
	 * local name is localPath plus the remote name; retry counts recursive attempts, so a first
	 * call with 0 makes at most three tries.
	 */
	public boolean downloadFile(String localPath, String remotePath, String fromWhere, final int retry) {
		boolean fileDownloaded = true;		
		
		if(AppConstant.IS_WRITE_LOG) {
			LogFileWriter logWriter = LogFileWriter.getInstance();
			logWriter.writeFile(DeviceCurrentDate.deviceCurrentTime()+"     FTP debug::::: ====>",
					"FTP4JFTPUpload ---------------fromWhere-"+fromWhere+":::::remotePath"+remotePath+"::::::localPath"+localPath , "FTPlog.txt");
		}
		
		// A path with no slash is taken as a file not yet on the server; this return happens
		// before the try, so doHideDialogBoxes does not run.
		if(remotePath != null && !remotePath.contains("/")) {
			notifyUserWithMessage("File not uploaded on server yet. Please view it.", fromWhere);
			FileUtil.hideProgressDialog(fromWhere, ctx);
			return false;
		}
		
		// Records a broken-download entry for every non-recovery call so an interrupted transfer
		// can be resumed later; it is removed below if the remote file is missing.
		if(!fromWhere.equalsIgnoreCase(JsonConstants.BROKEN_FILE_RECOVERY)) {
			
			if(AppConstant.IS_WRITE_LOG) {
				LogFileWriter logWriter = LogFileWriter.getInstance();
				logWriter.writeFile(DeviceCurrentDate.deviceCurrentTime()+"     FTP debug::::: ====>",
						"FTP4JFTPUpload ---------------downloadFile:::!fromWhere.equalsIgnoreCase(JsonConstants.BROKEN_FILE_RECOVERY):::::remotePath"+remotePath+"::::::localPath"+localPath , "FTPlog.txt");
			}
			FileUtil.insertFTPBrokenDownloadEntry(ctx, remotePath, localPath);
		}
		
		this.fromWhere = fromWhere;

		if (!mFTP.isConnected()) {
			createConnection();
		}

		File dir = new File(localPath);
		if (dir != null && !dir.exists()) {
			dir.mkdirs();
		}

		try {

			String remoteFileName;
			// "docs/f.pdf" gives name "f.pdf" and folder "docs"; for "/f.pdf" the name stays
			// "/f.pdf" and the folder is empty.
			if(remotePath.lastIndexOf("/") > 0) {
				remoteFileName = remotePath.substring(remotePath.lastIndexOf("/")+1);				
			} else {
				remoteFileName = remotePath;
			}
			String filename = localPath + remoteFileName;
			String remoteDir = remotePath.substring(0,remotePath.lastIndexOf("/"));
		
			FTPFile[] files = null;

			// Lists by extension, e.g. "*.pdf"; failing to enter the folder or list returns false,
			// with a message only when the device is online.
			try {
				mFTP.changeDirectory(remoteDir);
				files = mFTP.list("*."+remoteFileName.substring(remoteFileName.lastIndexOf(".")+1));
			} catch(Exception ex) {
				if((new NetWorkChecking()).isOnline(ctx)) {
					notifyUserWithMessage("Unable to connect to FTP Server.", fromWhere);
				} 
				return false;
			}
			
			
			if(AppConstant.IS_WRITE_LOG) {
				LogFileWriter logWriter = LogFileWriter.getInstance();
				logWriter.writeFile(DeviceCurrentDate.deviceCurrentTime()+"     FTP debug::::: ====>",
						"FTP4JFTPUpload ---------------downloadFile:::!start file downloading....filename----"+filename , "FTPlog.txt");
			}

			FTPFile mftpFile = null;
			// Takes the first listed name that contains the remote file name.
			if (files != null && files.length > 0) {
				for (final FTPFile file : files) {
					String serverfile = file.getName();
					if (serverfile.contains(remoteFileName)) {
						mftpFile = file;
						break;
					}
				}
			}

			if(mftpFile == null) {
				notifyUserWithMessage("File not uploaded on server yet. Please try after sometime.", fromWhere);
				DBhelper.getInstance().delete_File("FTP_FILE_BROKEN_DOWNLOADS", "ftp_file_source_location", remotePath);
				return false;
			}

			File newFile = new File(filename);
			long sizeDiff = 0l;

			downloadFileSize = mftpFile.getSize();
			
			if(AppConstant.IS_WRITE_LOG) {
				LogFileWriter logWriter = LogFileWriter.getInstance();
				logWriter.writeFile(DeviceCurrentDate.deviceCurrentTime()+"     FTP debug::::: ====>",
						"FTP4JFTPUpload ---------------downloadFile:::!----downloadFileSize"+downloadFileSize , "FTPlog.txt");
			}

			long availableStorage = FileUtil.getAvailableSpaceInBytes();
			if (availableStorage < downloadFileSize) {}
				
			// An existing local file of equal size counts as done and returns true without a
			// transfer; a different size sets the resume offset to the local length, e.g. 4000 of
			// 10000.
			if (newFile != null && newFile.exists()) {
				if(AppConstant.IS_WRITE_LOG) {
					LogFileWriter logWriter = LogFileWriter.getInstance();
					logWriter.writeFile(DeviceCurrentDate.deviceCurrentTime()+"     FTP debug::::: ====>",
							"FTP4JFTPUpload ---------------downloadFile:::!----newFile.exists()"+newFile.exists() , "FTPlog.txt");
				}

				if (mftpFile.getSize() != newFile.length()) {
					sizeDiff = newFile.length();
				}

				if (mftpFile.getSize() == newFile.length()) {
					fileDownloaded = true;
					return fileDownloaded;
				}
			}
			
			
			
			// Establish connection if required. 
			if ( ! mFTP.isConnected()) {
				createConnection();
			}
			
			FileUtil.hideProgressDialog(fromWhere, ctx);
			showProgressDialog(fromWhere, remoteFileName);

			// Resume a partial download of the same file.
			if (sizeDiff > 0) {
				bytesTransferred = sizeDiff;
				mFTP.download(remotePath, newFile, sizeDiff, new DownloadListener());
			} else {
				bytesTransferred = 0;
				// The download call blocks until the transfer ends, calling DownloadListener as
				// data arrives.
				mFTP.download(remotePath, newFile, new DownloadListener());
			}
			hideProgressDialog(fromWhere);
			
			if(AppConstant.IS_WRITE_LOG) {
				LogFileWriter logWriter = LogFileWriter.getInstance();
				logWriter.writeFile(DeviceCurrentDate.deviceCurrentTime()+"     FTP debug::::: ====>",
						"FTP4JFTPUpload ---------------downloadFile:::!----mFTP.download" , "FTPlog.txt");
			}
			
			// Make the newly downloaded file visible to the user.
			MediaScannerConnection.scanFile(ctx, new String[] { newFile.getAbsolutePath() }, null, null);
			
			if(AppConstant.IS_WRITE_LOG) {
				LogFileWriter logWriter = LogFileWriter.getInstance();
				logWriter.writeFile(DeviceCurrentDate.deviceCurrentTime()+"     FTP debug::::: ====>",
						"FTP4JFTPUpload ---------------downloadFile:::!----file:// newFile.getParentFile().getAbsolutePath()file://" + newFile.getParentFile().getAbsolutePath() , "FTPlog.txt");
			}

			if(logWriter != null && AppConstant.IS_WRITE_LOG) {
				logWriter.writeFile("File Downloaded "+remotePath+" successfully.", "", FTP_LOG);
			}
			// Files downloaded for this tag are re-sent as Homework through the upload service.
			if(fromWhere.equalsIgnoreCase("StudentCreatHWAutoUpload")) {
				uploaodFile(filename);
			} else {
				if(!fromWhere.equalsIgnoreCase("AutoDownload") && !fromWhere.equalsIgnoreCase(JsonConstants.BROKEN_FILE_RECOVERY)) {
					if (ctx instanceof Activity) {
						((Activity)ctx).runOnUiThread(new Runnable(){
							public void run(){
								Toast.makeText(ctx, "File downloaded to "+localPath+" successfully." , Toast.LENGTH_SHORT).show();
							}  
						});
					}
				}        
			}
		} catch (Exception ex) {
			if(AppConstant.IS_WRITE_LOG) {
				LogFileWriter logWriter = LogFileWriter.getInstance();
				logWriter.writeFile(DeviceCurrentDate.deviceCurrentTime()+"     FTP debug::::: ====>",
						"FTP4JFTPUpload ---------------downloadFile:::!----exception is occur"+ex.getStackTrace() , "FTPlog.txt");
			}
			// Retries only when online and fewer than two retries were made, replacing a
			// disconnected client with a new one; otherwise the user is told and a download alarm
			// is set.
			if((new NetWorkChecking()).isOnline(ctx) && retry < 2) {
				if (!mFTP.isConnected()) {
					mFTP = new FTPClient();
					createConnection();
				}
				final int counter = retry + 1; 
				notifyUserWithMessage("Retrying file download.", fromWhere);
				fileDownloaded = downloadFile(localPath, remotePath, fromWhere, counter);
			} else {
				notifyUserWithMessage("File not downloaded.", fromWhere);
				createFTPBrokenDownloadAlarm();
				fileDownloaded = false;
			}
		} finally {			
			// Runs for every return inside the try, including the early false returns and the
			// equal-size true.
			doHideDialogBoxes(remotePath);
		}
		return fileDownloaded;
	}

	/**
	 * Relies on the fromWhere field set by downloadFile, and takes remotePath out of the download
	 * queue.
	 */
	private void doHideDialogBoxes(String remotePath) {
		hideProgressDialog(fromWhere);
		FileUtil.hideProgressDialog(fromWhere, ctx);


		IntentHelper.removeFromDownloadQueue(remotePath);
	}
	
	private void notifyUserWithMessage(final String message, final String fromWhere) {
		try {
		// No toast for the "AutoDownload" and recovery tags or when ctx is not an Activity;
		// runOnUiThread lets this be called from any thread, and a null tag is caught and printed.
		if(!fromWhere.equalsIgnoreCase("AutoDownload") && !fromWhere.equalsIgnoreCase(JsonConstants.BROKEN_FILE_RECOVERY)) {
			if (ctx instanceof Activity) {
				((Activity)ctx).runOnUiThread(new Runnable(){
					public void run(){
						Toast.makeText(ctx, message, Toast.LENGTH_SHORT).show();
					}   
				});
			} 
		}
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Starts FTPIntentService with a one-item upload list of type Homework and operation Send,
	 * only when the device is online.
	 */
	public void uploaodFile(String file_Name) {
		try {
			if((new NetWorkChecking()).isOnline(ctx)) {
				ArrayList<String> upload = new ArrayList<String>();
				upload.add(file_Name);
				Intent intent = new Intent(ctx, FTPIntentService.class);
				intent.putStringArrayListExtra("Upload_List", upload);
				intent.putExtra("file_Type", "Homework");
				intent.putExtra("Operation_Type", "Send");

				ctx.startService(intent);
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Schedules a later download pass, only when online.
	 */
	private void createFTPBrokenDownloadAlarm() {
		if((new NetWorkChecking()).isOnline(ctx)) {
			alarmUtil = new AlarmManagerUtil(AppConstant.TRANSFER_ACTION.DOWNLOAD, AppConstant.FILE_TYPE.NONE_OF_THESE, AppConstant.USER_TYPE);
			alarmUtil.setPendingAlarm();
		}
	}

	/**
	 * Each call creates a new 0–100 dialog on the UI thread and overwrites progressDialog, which
	 * hideProgressDialog and publishProgress use.
	 */
	private void showProgressDialog(final String fromWhere, final String fileName) {
		if(!fromWhere.equalsIgnoreCase("AutoDownload") && !fromWhere.equalsIgnoreCase(JsonConstants.BROKEN_FILE_RECOVERY)) {
			if (ctx instanceof Activity) {
				((Activity)ctx).runOnUiThread(new Runnable(){
					public void run() {   
						progressDialog = new ProgressDialog(ctx);
						progressDialog.setMessage("Downloading file : " + fileName);
						progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
						progressDialog.setProgress(0);
						progressDialog.setCancelable(true);
						progressDialog.setCanceledOnTouchOutside(true);
						progressDialog.setMax(100);
						progressDialog.show();
					}
				});
			} 
		}
	}

	private void hideProgressDialog(final String fromWhere) {
		if (!fromWhere.equalsIgnoreCase("AutoDownload") && !fromWhere.equalsIgnoreCase(JsonConstants.BROKEN_FILE_RECOVERY)) {
			if (ctx instanceof Activity) {
				((Activity)ctx).runOnUiThread(new Runnable(){
					public void run(){
						if (progressDialog != null) {
							progressDialog.dismiss();
						}                                        
					}
				});
			} 
		}
	}

	/**
	 * Running byte count for the current download, preset by downloadFile and increased by
	 * DownloadListener.
	 */
	private long bytesTransferred = 0;

	/**
	 * Updates the dialog on the UI thread under the same tag and Activity checks as
	 * showProgressDialog.
	 */
	private void publishProgress(final String fromWhere, final int progress) {
		if(!fromWhere.equalsIgnoreCase("AutoDownload") && !fromWhere.equalsIgnoreCase(JsonConstants.BROKEN_FILE_RECOVERY)) {
			if (ctx instanceof Activity) {
				((Activity)ctx).runOnUiThread(new Runnable(){
					public void run(){   
						if (progressDialog != null ) {
							progressDialog.setProgress(progress);
						}
					}
				});
			} 
		}
	}

	/**
	 * Progress callback passed to each download; it reads the outer fields fromWhere,
	 * downloadFileSize and bytesTransferred.
	 */
	public class DownloadListener implements FTPDataTransferListener {

		@Override
		public void started() {
			publishProgress(fromWhere, 0);
			if(AppConstant.IS_WRITE_LOG) {
				LogFileWriter logWriter = LogFileWriter.getInstance();
				logWriter.writeFile(DeviceCurrentDate.deviceCurrentTime()+"     FTP debug::::: ====>",
						"FTP4JFTPUpload ---------------DownloadListener:::!----started" , "FTPlog.txt");
			}
		}

		@Override
		public void failed() {
			hideProgressDialog(fromWhere);
			if(AppConstant.IS_WRITE_LOG) {
				LogFileWriter logWriter = LogFileWriter.getInstance();
				logWriter.writeFile(DeviceCurrentDate.deviceCurrentTime()+"     FTP debug::::: ====>",
						"FTP4JFTPUpload ---------------DownloadListener:::!----failed" , "FTPlog.txt");
			}

		}

		@Override
		public void transferred(int length) {
			// With downloadFileSize 10000, reaching 2500 bytes gives 25; a 0% value is not
			// published because started already set 0.
			bytesTransferred += length;
			long percentage = bytesTransferred * 100 / downloadFileSize;
			if (percentage > 0) publishProgress(fromWhere, (int) percentage);
			if(AppConstant.IS_WRITE_LOG) {
				LogFileWriter logWriter = LogFileWriter.getInstance();
				logWriter.writeFile(DeviceCurrentDate.deviceCurrentTime()+"     FTP debug::::: ====>",
						"FTP4JFTPUpload ---------------DownloadListener:::!----transferred----percentage" + percentage , "FTPlog.txt");
			}
		}

		@Override
		public void completed() {
			hideProgressDialog(fromWhere);

			if(AppConstant.IS_WRITE_LOG) {
				LogFileWriter logWriter = LogFileWriter.getInstance();
				logWriter.writeFile(DeviceCurrentDate.deviceCurrentTime()+"     FTP debug::::: ====>",
						"FTP4JFTPUpload ---------------DownloadListener:::!----completed" , "FTPlog.txt");
			}
		}

		@Override
		public void aborted() {
			hideProgressDialog(fromWhere);

			if(AppConstant.IS_WRITE_LOG) {
				LogFileWriter logWriter = LogFileWriter.getInstance();
				logWriter.writeFile(DeviceCurrentDate.deviceCurrentTime()+"     FTP debug::::: ====>",
						"FTP4JFTPUpload ---------------DownloadListener:::!----aborted" , "FTPlog.txt");
			}
		}
	}
	
	/**
	 * Copies only when the target does not exist and the source is a regular file, in 1024-byte
	 * chunks; on failure the partial target is deleted.
	 */
	private void copyFileLocally(File source, File target) {
		if(target != null && !target.exists()) {
			 
			InputStream in = null;
			OutputStream out = null;
			try {
			    if(source != null && !source.isDirectory() && target != null &&
			    		!target.exists()) {
					in = new FileInputStream(source);

					//For Overwrite the file.
					out = new FileOutputStream(target);
					
					byte[] buf = new byte[1024];
					int len;
					while ((len = in.read(buf)) > 0) {
							out.write(buf, 0, len);
					}
			    }
			} catch(Exception ex) {
				ex.printStackTrace();
				target.delete();
			} finally {
				try {
					if(in != null) in.close();
					if(out != null) out.close();
				}catch(IOException ioex) {
					ioex.printStackTrace();
				}
			}
		}
	} 
	
	/**
	 * Logs out if authenticated and disconnects politely by sending QUIT; if that throws, a forced
	 * disconnect without QUIT is attempted.
	 */
	public void disposeFTPClient() {
		try {
			if(mFTP != null && mFTP.isConnected()) {
				if(mFTP.isAuthenticated()) mFTP.logout();
				mFTP.disconnect(true);
				if(AppConstant.IS_WRITE_LOG) {
				logWriter.writeFile("----FTP4JFTPUploadingUtils disconnect-----", "-----mFTP.disconnect()-----", FTP_LOG);
				}
			}
		} catch(Exception ex) {
			ex.printStackTrace();
			try {
				if(mFTP != null && mFTP.isConnected()) mFTP.disconnect(false);
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
	}

}
