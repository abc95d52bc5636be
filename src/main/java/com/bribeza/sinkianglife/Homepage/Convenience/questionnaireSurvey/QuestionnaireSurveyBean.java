/*
 * One survey or vote with its title, creation time, isAnswer and questionType codes, and its
 * questions. Serializing it also serializes each QuestionBean and AnswerBean below it, so all
 * three must stay Serializable.
 */
package com.bribeza.sinkianglife.Homepage.Convenience.questionnaireSurvey;

import java.io.Serializable;
import java.util.List;

/** Survey or vote of /api/question/api/questionList (questionType 1 vote, -1 survey). */
public class QuestionnaireSurveyBean implements Serializable {
    private String title;
    private String createTime;
    private int isAnswer;
    private int questionType;
    private List<QuestionBean> questionContentLists;

    public String getTitle() { return title; }
    public String getCreateTime() { return createTime; }
    public int getIsAnswer() { return isAnswer; }
    public int getQuestionType() { return questionType; }
    public List<QuestionBean> getQuestionContentLists() { return questionContentLists; }
}
