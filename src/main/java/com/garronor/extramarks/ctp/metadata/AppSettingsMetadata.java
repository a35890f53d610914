/*
 * Holds one settings record as five independent text values, each read and written only through
 * its paired getter and setter, with no validation or conversion.
 */
package com.garronor.extramarks.ctp.metadata;

public class AppSettingsMetadata {
    /**
     * None of the five fields has an initializer, so every getter returns null until its setter is
     * called; callers comparing values must guard against that.
     */
    private String str_settings_id;
    private String str_settings_flag;
    private String str_settings_name;
    private String str_settings_value;
    private String str_settings_message;

   
    public String getStr_settings_message() {
        return str_settings_message;
    }
    public void setStr_settings_message(String str_settings_message) {
        this.str_settings_message = str_settings_message;
    }
    public String getStr_settings_value() {
        return str_settings_value;
    }
    public void setStr_settings_value(String str_settings_value) {
        this.str_settings_value = str_settings_value;
    }
    public String getStr_settings_name() {
        return str_settings_name;
    }
    public void setStr_settings_name(String str_settings_name) {
        this.str_settings_name = str_settings_name;
    }
    public String getStr_settings_flag() {
        return str_settings_flag;
    }
    public void setStr_settings_flag(String str_settings_flag) {
        this.str_settings_flag = str_settings_flag;
    }
	public String getStr_settings_id() {
		return str_settings_id;
	}
	public void setStr_settings_id(String str_settings_id) {
		this.str_settings_id = str_settings_id;
	}
}
