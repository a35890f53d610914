package com.garronor.extramarks.ctp.utils;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Every getInstance call builds a new object, so the synchronized writers only serialize calls
 * made on one instance.
 */
public class LogFileWriter {
	private LogFileWriter(Context ctx) {
	}

	public static LogFileWriter getInstance() {
		return new LogFileWriter();
	}

	private LogFileWriter() {
	}

	/**
	 * Joins the stack trace elements, one per line.
	 *
	 * @param stackTraceElements
	 * @return the joined text, or an empty string when there are no elements
	 */
	public static String toString(StackTraceElement[] stackTraceElements) {
		// null and empty arrays both give ""; otherwise the text ends with a newline.
		if (stackTraceElements == null || stackTraceElements.length == 0)
			return "";
		StringBuilder stringBuilder = new StringBuilder();
		for (StackTraceElement stackTraceElement : stackTraceElements) {
			stringBuilder.append(stackTraceElement.toString()).append("\n");
		}

		return stringBuilder.toString();
	}

	/**
	 * @param stackTraceElements
	 * @param fileName
	 */
	public void writeFile(StackTraceElement[] stackTraceElements, String fileName) {
		try {
			writeFile(toString(stackTraceElements), "", fileName);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	public synchronized void writeFile(final String exception, final String value, final String filename) {

		try {

			// Writing is disabled; the worker thread does nothing.
			Thread trd = new Thread(new Runnable() {
				public void run() {
				}
			});
			trd.start();

		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * Appends exp's stack trace to CTPLog/fileName on external storage from a new thread; the
	 * method returns before the write happens.
	 */
	public synchronized void writeExceptionFile(final String exception, final Exception exp, final String fileName) {

		try {

			Thread trd = new Thread(new Runnable() {

				@Override
				public void run() {
					// file to be created
					File myFile = null;
					// Check for logFile folder exist or not
					// if not exist create it.
					File extDir = null;
					extDir = new File(Environment.getExternalStorageDirectory() + "/CTPLog");

					if (!extDir.isDirectory())
						extDir.mkdir();
					myFile = new File(extDir, fileName);
					// check for log file is exist or not.
					if (myFile.exists()) {
						// file writer
						BufferedWriter bWriter = null;
						try {
							String logstat = "\n ";
							bWriter = new BufferedWriter(new FileWriter(myFile, true));
							PrintWriter outPrintWriter = new PrintWriter(bWriter);
							if (exception != null && exception.trim().length() > 0)
								logstat = logstat + exception;
							outPrintWriter.println(logstat);
							// A null exp throws here and is caught below, so no stack trace is appended.
							exp.printStackTrace(outPrintWriter);
							outPrintWriter.close();
						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							if (bWriter != null) {
								try {
									bWriter.close();
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
						}
					} else {
						try {
							// file does not exist: create it, then write again
							myFile.createNewFile();
							// Runs again on a fresh thread; the file now exists, so that run
							// appends.
							writeExceptionFile(exception, exp, fileName);
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			});
			trd.start();

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}


}
