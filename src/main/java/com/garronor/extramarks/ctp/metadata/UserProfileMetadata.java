/*
 * Holds one user's profile as strings and normalises most of them on read. Each getter except
 * those for user_image and subjectAssigned returns the constant "NA" when the stored text is empty
 * or equals "null" in any letter case, and returns the text unchanged otherwise. Setters store
 * values as given, so the raw text stays in the object and only reads are rewritten. Every field
 * starts as "", so a profile that was never filled in reads as "NA" on those getters.
 */
package com.garronor.extramarks.ctp.metadata;

public class UserProfileMetadata
{
    /**
     * Placeholder returned by the normalising getters for missing values; changing it changes what
     * every one of them reports.
     */
    private static final String notUpdated="NA";

    /**
     * Fields start as "" rather than null because the normalising getters call equalsIgnoreCase on
     * them. A setter given null makes its matching getter throw NullPointerException.
     */
    private String userName=  "";
    private String employeID=  "";
    private String destination=  "";
    private String dateOfJoining=  "";
    private String classTeacher=  "";
    private String classSectionAndSubjectassigned=  "";
    private String bloodGroup=  "";
    private String specialAllergy= "";
    private String emailID= "";
    private String contactNumber= "";
    private String additionalDutiesAssigned= "";
    private String leaveRecord= "";
    private String bankAccountNumber= "";
    private String currentPassword= "";
    private String admissionNumber= "";
    private String classAndSection= "";
    private String fatherName= "";
    private String fatherNumber= "";
    private String motherName= "";
    private String motherNumber= "";
    private String houseName= "";
    private String rollNumber= "";
    private String subjectAssigned= "";
    private String user_image= "";




    /**
     * Returned raw: an empty or "null" image value is passed through, not replaced by "NA".
     */
    public String getUser_image() {
        return user_image;
    }

    public void setUser_image(String user_image) {
        this.user_image = user_image;
    }

    /**
     * Also returned raw, unlike the other profile getters.
     */
    public String getSubjectAssigned() {
        return subjectAssigned;
    }

    public void setSubjectAssigned(String subjectAssigned) {
        this.subjectAssigned = subjectAssigned;
    }

    public String getRollNumber() {

        // Example: "" and "NULL" both yield "NA". " " (one space) is neither empty nor "null", so
        // it comes back unchanged, as does "nullable", since equalsIgnoreCase compares the whole
        // string.
        return !(rollNumber.equalsIgnoreCase("null")||rollNumber.isEmpty())
                ?rollNumber:notUpdated;

    }

    /**
     * No trimming is done, so surrounding spaces are kept and returned by the getter.
     */
    public void setRollNumber(String rollNumber) {
        this.rollNumber = rollNumber;
    }

    /**
     * Same rule as getRollNumber. The || short-circuits, so isEmpty runs only when the text is not
     * "null".
     */
    public String getUserName() {
        return !(userName.equalsIgnoreCase("null")||userName.isEmpty())
                ?userName:notUpdated;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getEmployeID() {
        return !(employeID.equalsIgnoreCase("null")||employeID.isEmpty())
                ?employeID:notUpdated;
    }

    public void setEmployeID(String employeID) {
        this.employeID = employeID;
    }

    /**
     * The designation accessors read and write the field named destination; there is no separate
     * designation field.
     */
    public String getDesignation() {
        return !(destination.equalsIgnoreCase("null")||destination.isEmpty())
                ?destination:notUpdated;
    }

    public void setDesignation(String destination) {
        this.destination = destination;
    }

    public String getDateOfJoining() {
        return !(dateOfJoining.equalsIgnoreCase("null")||dateOfJoining.isEmpty())
                ?dateOfJoining:notUpdated;
    }

    public void setDateOfJoining(String dateOfJoining) {
        this.dateOfJoining = dateOfJoining;
    }

    public String getClassTeacher() {
        return !(classTeacher.equalsIgnoreCase("null")||classTeacher.isEmpty())
                ?classTeacher:notUpdated;
    }

    public void setClassTeacher(String classTeacher) {
        this.classTeacher = classTeacher;
    }

    /**
     * The combined class, section and subject text is normalised as one string. A value such as
     * "null, null" is neither empty nor "null" and is returned as is.
     */
    public String getClassSectionAndSubjectassigned() {
        return !(classSectionAndSubjectassigned.equalsIgnoreCase("null")||classSectionAndSubjectassigned.isEmpty())
                ?classSectionAndSubjectassigned:notUpdated;
    }

    public void setClassSectionAndSubjectassigned(String classSectionAndSubjectassigned) {
        this.classSectionAndSubjectassigned = classSectionAndSubjectassigned;
    }

    public String getBloodGroup() {
        return !(bloodGroup.equalsIgnoreCase("null")||bloodGroup.isEmpty())
                ?bloodGroup:notUpdated;
    }

    public void setBloodGroup(String bloodGroup) {
        this.bloodGroup = bloodGroup;
    }

    public String getSpecialAllergy() {
        return !(specialAllergy.equalsIgnoreCase("null")||specialAllergy.isEmpty())
                ?specialAllergy:notUpdated;
    }

    public void setSpecialAllergy(String specialAllergy) {
        this.specialAllergy = specialAllergy;
    }

    public String getEmailID() {
        return !(emailID.equalsIgnoreCase("null")||emailID.isEmpty())
                ?emailID:notUpdated;
    }

    public void setEmailID(String emailID) {
        this.emailID = emailID;
    }

    public String getContactNumber() {
        return !(contactNumber.equalsIgnoreCase("null")||contactNumber.isEmpty())
                ?contactNumber:notUpdated;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public String getAdditionalDutiesAssigned() {
        return !(additionalDutiesAssigned.equalsIgnoreCase("null")||additionalDutiesAssigned.isEmpty())
                ?additionalDutiesAssigned:notUpdated;
    }

    public void setAdditionalDutiesAssigned(String additionalDutiesAssigned) {
        this.additionalDutiesAssigned = additionalDutiesAssigned;
    }

    public String getLeaveRecord() {
        return !(leaveRecord.equalsIgnoreCase("null")||leaveRecord.isEmpty())
                ?leaveRecord:notUpdated;
    }

    public void setLeaveRecord(String leaveRecord) {
        this.leaveRecord = leaveRecord;
    }

    public String getBankAccountNumber() {
        return !(bankAccountNumber.equalsIgnoreCase("null")||bankAccountNumber.isEmpty())
                ?bankAccountNumber:notUpdated;
    }

    public void setBankAccountNumber(String bankAccountNumber) {
        this.bankAccountNumber = bankAccountNumber;
    }

    /**
     * Same normalisation as the rest: an unset value reads as "NA", so a caller cannot tell it
     * apart from one literally stored as "NA".
     */
    public String getCurrentPassword() {
        return !(currentPassword.equalsIgnoreCase("null")||currentPassword.isEmpty())
                ?currentPassword:notUpdated;
    }

    public void setCurrentPassword(String currentPassword) {
        this.currentPassword = currentPassword;
    }

    public String getAdmissionNumber() {
        return !(admissionNumber.equalsIgnoreCase("null")||admissionNumber.isEmpty())
                ?admissionNumber:notUpdated;
    }

    public void setAdmissionNumber(String admissionNumber) {
        this.admissionNumber = admissionNumber;
    }

    public String getClassAndSection() {
        return !(classAndSection.equalsIgnoreCase("null")||classAndSection.isEmpty())
                ?classAndSection:notUpdated;
    }

    public void setClassAndSection(String classAndSection) {
        this.classAndSection = classAndSection;
    }

    public String getFatherName() {
        return !(fatherName.equalsIgnoreCase("null")||fatherName.isEmpty())
                ?fatherName:notUpdated;
    }

    public void setFatherName(String fatherName) {
        this.fatherName = fatherName;
    }

    /**
     * Phone numbers are kept as text, so leading zeros and symbols such as a plus sign survive.
     */
    public String getFatherNumber() {
        return !(fatherNumber.equalsIgnoreCase("null")||fatherNumber.isEmpty())
                ?fatherNumber:notUpdated;
    }

    public void setFatherNumber(String fatherNumber) {
        this.fatherNumber = fatherNumber;
    }

    public String getMotherName() {
        return !(motherName.equalsIgnoreCase("null")||motherName.isEmpty())
                ?motherName:notUpdated;
    }

    public void setMotherName(String motherName) {
        this.motherName = motherName;
    }

    public String getMotherNumber() {
        return !(motherNumber.equalsIgnoreCase("null")||motherNumber.isEmpty())
                ?motherNumber:notUpdated;
    }

    public void setMotherNumber(String motherNumber) {
        this.motherNumber = motherNumber;
    }

    /**
     * Last normalised getter. Any new field that should show "NA" when blank needs the same
     * empty-or-"null" test in its getter.
     */
    public String getHouseName() {
        return !(houseName.equalsIgnoreCase("null")||houseName.isEmpty())
                ?houseName:notUpdated;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }
}
