/*
 * Plain in-memory holder for one match of the prediction game, filled through setters and read
 * through getters. Nothing here is stored or checked, so each field keeps its Java default (0,
 * null or false) until a setter runs.
 */
package com.app.foodmandu.model;

/**
 * A match of the predict-and-win game: the question, the two teams (ids, names, flags) and the draw
 * option.
 */
public class Match {
    private int matchId;
    private String question;
    /**
     * Team ids are separate from matchId; each team's id, name and flag go together through the
     * One or Two fields.
     */
    private int teamOneId;
    private int teamTwoId;
    private String teamOne;
    private String teamTwo;
    private String teamOneFlag;
    private String teamTwoFlag;
    /**
     * hasDrawOption and optionDrawId go together and start as false and 0 until their setters run.
     */
    private boolean hasDrawOption;
    private int optionDrawId;

    public int getMatchId() { return matchId; }
    public void setMatchId(int matchId) { this.matchId = matchId; }
    public String getQuestion() { return question; }
    public void setQuestion(String question) { this.question = question; }
    public int getTeamOneId() { return teamOneId; }
    public void setTeamOneId(int teamOneId) { this.teamOneId = teamOneId; }
    public int getTeamTwoId() { return teamTwoId; }
    public void setTeamTwoId(int teamTwoId) { this.teamTwoId = teamTwoId; }
    public String getTeamOne() { return teamOne; }
    public void setTeamOne(String teamOne) { this.teamOne = teamOne; }
    public String getTeamTwo() { return teamTwo; }
    public void setTeamTwo(String teamTwo) { this.teamTwo = teamTwo; }
    public String getTeamOneFlag() { return teamOneFlag; }
    public void setTeamOneFlag(String teamOneFlag) { this.teamOneFlag = teamOneFlag; }
    public String getTeamTwoFlag() { return teamTwoFlag; }
    public void setTeamTwoFlag(String teamTwoFlag) { this.teamTwoFlag = teamTwoFlag; }
    /**
     * Named isHasDrawOption, so the bean property it exposes is hasDrawOption.
     */
    public boolean isHasDrawOption() { return hasDrawOption; }
    public void setHasDrawOption(boolean hasDrawOption) { this.hasDrawOption = hasDrawOption; }
    public int getOptionDrawId() { return optionDrawId; }
    public void setOptionDrawId(int optionDrawId) { this.optionDrawId = optionDrawId; }
}
