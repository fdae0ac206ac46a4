/*
 * Pairs a Complection value and a Correct value, read and written through getCompletion,
 * getCorrect and their setters.
 */
package com.velrarix.parents.model.app;

public class Report {
    private Complection completion;
    private Correct correct;

    public Complection getCompletion() {
        return completion;
    }

    public void setCompletion(Complection completion) {
        this.completion = completion;
    }

    public Correct getCorrect() {
        return correct;
    }

    public void setCorrect(Correct correct) {
        this.correct = correct;
    }
}
