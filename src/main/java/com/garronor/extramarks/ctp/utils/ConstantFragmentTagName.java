/*
 * Holds the string tag for each app screen in one shared instance that is created lazily the first
 * time getInstance runs. Callers fetch that instance and read a tag through the getter of the same
 * name. Every tag is set when the instance is built. Only aboutTabletScreen and
 * applicationInfoScreen have setters, and because there is a single instance, a value written
 * through them is what every later caller reads. As built, every tag value is distinct, so each
 * getter hands back a different string.
 */
package com.garronor.extramarks.ctp.utils;

public class ConstantFragmentTagName {
    /**
     * The single shared instance. It stays null until the first getInstance call, and nothing in
     * this class resets it, so every later call reuses the same object.
     */
    private static ConstantFragmentTagName object = null;
    private String splashScreen = "SplashScreen";
    private String loginScreen = "LoginScreen";
    private String forgetPasswordScreen = "FogetPasswordScreen";
    private String termsAndCondtions = "TermsAndCondtions";
    private String tabletRegistrationScreen = "TabletRegistrationScreen";
    private String dashbordScreen = "DashbordScreen";
    private String selectClassAndSectionScreen = "SelectClassAndSectionScreen";
    /**
     * The stored value differs from the field and getter name. Callers receive this string, not
     * the name, so search for the value when tracing where the tag is used.
     */
    private String manageDashBord = "MainDashBordRightSliderScreen";
    private String teacherEAttendanceScreen = "EAttendanceScreen";
    private String teacherStartClassScreen = "StartClassScreen";
    private String studentAttendClassScreen = "StudentAttendClassScreen";
    private String assessmentScreen = "AssessmentScreen";
    /**
     * The teacher homework landing tag holds the value ending in DetailScreen, and the detail tag
     * below holds the one ending in ViewScreen. Changing either value changes what every caller of
     * the matching getter receives.
     */
    private String teacherHWLandingScreen = "HomeworkManagmentDetailScreen";
    private String teacherHWDetailScreen = "HomeworkManagmentViewScreen";

    private String teacherCreateHWScreen = "CreateHomeworkScreen";
    private String studentHWLandingScreen = "StudentHomeworkManagmentDetailScren";

    private String studentReplyHWScreen = "StudentCreateHomeworkScreen";
    private String teacherNotesLandingScreen = "HomeworkManagmentNotes";

    private String teacherCreateNotesScreen = "Notescreen";
    private String studentNotesLandingScreen = "StudentHomeworkMangmentNotesScreen";

    private String studentCreateNotesScreen = "StudentNoteScreen";
    private String groupLandingScreen = "GroupScreen";

    private String groupDetailScreen = "SelectedGroupScreen";
    private String creteAndEditGroupScreen = "CreateNewGroup";

    private String studentAttendanceScreen = "StudentEattandanceScreen";

    private String teacherEAttendanceHistoryScreen = "EAttendenceHistoryList";

    private String dailyDiaryLandingScreen = "DailyDiaryLandingScreen";


    private String dailyDiarySharingScreen = "DailyDiarySendToScreen";

    private String dailyDiarycreationScreen = "CreateDailyDiary";

    /**
     * This differs from assessmentScreen's value, so getTeacherAssessmentScreen and
     * getAssessmentScreen return two separate tags.
     */
    private String teacherAssessmentScreen = "TeacherAssessment";
    private String userProfileScreen  = "UserProfileScreen";
    private String teacherCommonProfileScreen = "TeacherCommonProfileScreen";
    private String teacherProfileDetailScreenTab1 = "TeacherProfileDetailScreenTab1";
    private String studentCommonProfileScreen = "StudentCommonProfileScreen";
    private String studentProfileDetailScreenTab1 = "StudentProfileDetailScreenTab1";

    // About tablet
    private String aboutTabletScreen = "AboutTabletScreen";
    private String applicationInfoScreen = "ApplicationInfoScreen";
    private String changePasswordScreen = "ChangePasswordScreen";
    private String TeacherLearnLMS = "TeacherLearnLMS";

    public String getChangePasswordScreen() {
		return changePasswordScreen;
	}

	/**
	 * Private, so the only instance is the one getInstance builds. All field initialisers run
	 * here, giving every tag its starting value.
	 */
	private ConstantFragmentTagName() {
    }

    public String getTeacherLearnLMS() {
		return TeacherLearnLMS;
	}

	/**
	 * Synchronized so that two threads calling at once cannot both see null and each build an
	 * instance. Every call takes the class lock, even after the instance exists.
	 */
	public synchronized static ConstantFragmentTagName getInstance() {
        if (object == null) {
            object = new ConstantFragmentTagName();
        }
        return object;
    }

    public String getSplashScreen() {
        return splashScreen;
    }

    public String getLoginScreen() {
        return loginScreen;
    }

    public String getForgetPasswordScreen() {
        return forgetPasswordScreen;
    }

    public String getTermsAndCondtions() {
        return termsAndCondtions;
    }

    public String getTabletRegistrationScreen() {
        return tabletRegistrationScreen;
    }

    public String getDashbordScreen() {
        return dashbordScreen;
    }

    public String getSelectClassAndSectionScreen() {
        return selectClassAndSectionScreen;
    }

    public String getManageDashBord() {
        return manageDashBord;
    }

    public String getTeacherEAttendanceScreen() {
        return teacherEAttendanceScreen;
    }

    public String getTeacherStartClassScreen() {
        return teacherStartClassScreen;
    }

    /**
     * @return the studentAttendClassScreen
     */
    public String getStudentAttendClassScreen() {
        return studentAttendClassScreen;
    }

    /**
     * @return the assessmentScreen
     */
    public String getAssessmentScreen() {
        return assessmentScreen;
    }

    /**
     * @return the teacherHWLandingScreen
     */
    public String getTeacherHWLandingScreen() {
        return teacherHWLandingScreen;
    }

    /**
     * @return the teacherHWDetailScreen
     */
    public String getTeacherHWDetailScreen() {
        return teacherHWDetailScreen;
    }

    /**
     * @return the teacherCreateHWScreen
     */
    public String getTeacherCreateHWScreen() {
        return teacherCreateHWScreen;
    }

    /**
     * @return the studentHWLandingScreen
     */
    public String getStudentHWLandingScreen() {
        return studentHWLandingScreen;
    }

    /**
     * @return the studentReplyHWScreen
     */
    public String getStudentReplyHWScreen() {
        return studentReplyHWScreen;
    }

    /**
     * @return the teacherNotesLandingScreen
     */
    public String getTeacherNotesLandingScreen() {
        return teacherNotesLandingScreen;
    }

    /**
     * @return the teacherCreateNotesScreen
     */
    public String getTeacherCreateNotesScreen() {
        return teacherCreateNotesScreen;
    }

    /**
     * @return the studentNotesLandingScreen
     */
    public String getStudentNotesLandingScreen() {
        return studentNotesLandingScreen;
    }

    /**
     * @return the studentCreateNotesScreen
     */
    public String getStudentCreateNotesScreen() {
        return studentCreateNotesScreen;
    }

    /**
     * @return the groupLandingScreen
     */
    public String getGroupLandingScreen() {
        return groupLandingScreen;
    }

    /**
     * @return the groupDetailScreen
     */
    public String getGroupDetailScreen() {
        return groupDetailScreen;
    }

    /**
     * @return the creteAndEditGroupScreen
     */
    public String getCreteAndEditGroupScreen() {
        return creteAndEditGroupScreen;
    }

    /**
     * @return the studentAttendanceScreen
     */
    public String getStudentAttendanceScreen() {
        return studentAttendanceScreen;
    }

    /**
     * @return the teacherEAttendanceHistoryScreen
     */
    public String getTeacherEAttendanceHistoryScreen() {
        return teacherEAttendanceHistoryScreen;
    }

    /**
     * @return the dailyDiaryLandingScreen
     */
    public String getDailyDiaryLandingScreen() {
        return dailyDiaryLandingScreen;
    }

    /**
     * @return the dailyDiarySharingScreen
     */
    public String getDailyDiarySharingScreen() {
        return dailyDiarySharingScreen;
    }

    /**
     * @return the dailyDiarycreationScreen
     */
    public String getDailyDiarycreationScreen() {
        return dailyDiarycreationScreen;
    }

    /**
     * @return the teacherAssessmentScreen
     */
    public String getTeacherAssessmentScreen() {
        return teacherAssessmentScreen;
    }

    /**
     * @return the userProfileScreen
     */
    public String getUserProfileScreen() {
        return userProfileScreen;
    }

    /**
     * @return the teacherCommonProfileScreen
     */
    public String getTeacherCommonProfileScreen() {
        return teacherCommonProfileScreen;
    }

    /**
     * @return the teacherProfileDetailScreenTab1
     */
    public String getTeacherProfileDetailScreenTab1() {
        return teacherProfileDetailScreenTab1;
    }

    /**
     * @return the studentCommonProfileScreen
     */
    public String getStudentCommonProfileScreen() {
        return studentCommonProfileScreen;
    }

    /**
     * @return the studentProfileDetailScreenTab1
     */
    public String getStudentProfileDetailScreenTab1() {
        return studentProfileDetailScreenTab1;
    }

    /**
     * Unlike most getters here, this one and getApplicationInfoScreen can return a value that was
     * changed at runtime through their setters.
     */
    public String getAboutTabletScreen() {
        return aboutTabletScreen;
    }

    /**
     * Replaces the tag on the shared instance, so every later getAboutTabletScreen call anywhere
     * in the app returns the new value. A null value, or one equal to another tag, is stored as
     * given.
     */
    public void setAboutTabletScreen(String aboutTabletScreen) {
        this.aboutTabletScreen = aboutTabletScreen;
    }

    public String getApplicationInfoScreen() {
        return applicationInfoScreen;
    }

    /**
     * Same effect as setAboutTabletScreen: the new value is seen by every later
     * getApplicationInfoScreen caller, because only one instance exists.
     */
    public void setApplicationInfoScreen(String applcationInfoScreen) {
        this.applicationInfoScreen = applcationInfoScreen;
    }

}
