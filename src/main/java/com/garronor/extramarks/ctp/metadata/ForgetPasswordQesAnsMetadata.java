/*
 * Pairs a security question, identified by question_ID, with its answer as three plain strings
 * that stay null until their setters run.
 */
package com.garronor.extramarks.ctp.metadata;

/**
 * A security question and its answer for password recovery.
 */
public class ForgetPasswordQesAnsMetadata {
    private String answer;
    private String question;
    private String question_ID;

    public String getAnswer() {
        return answer;
    }

    /**
     * Stores the answer exactly as given, with no trimming or case change, so any later comparison
     * sees this exact text.
     */
    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getQuestion_ID() {
        return question_ID;
    }

    public void setQuestion_ID(String question_ID) {
        this.question_ID = question_ID;
    }
}
