/*
 * Pairs a registration status and an error message, both null until set, with a nested
 * TabletValueInformationMetadata that is created with the object, so getValue_Information returns
 * a usable instance before any setter is called.
 */
package com.garronor.extramarks.ctp.metadata;

public class TabletInformationMetaData {

	private String error_Message;
	private String registration_Status;
	
	/**
	 * Has no access modifier, so classes in this package can read or replace it directly without
	 * going through the accessors.
	 */
	TabletValueInformationMetadata value_Information = new TabletValueInformationMetadata();

	public TabletValueInformationMetadata getValue_Information() {
		return value_Information;
	}

	public void setValue_Information(TabletValueInformationMetadata value_Information) {
		this.value_Information = value_Information;
	}

	public String getError_Message() {
		return error_Message;
	}

	public void setError_Message(String error_Message) {
		this.error_Message = error_Message;
	}

	public String getRegistration_Status() {
		return registration_Status;
	}

	public void setRegistration_Status(String registration_Status) {
		this.registration_Status = registration_Status;
	}

	
}
