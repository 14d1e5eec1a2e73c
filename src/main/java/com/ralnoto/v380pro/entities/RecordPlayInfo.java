package com.ralnoto.v380pro.entities;

/**
 * Play state of a recorded audio file: playing or not and the progress reached.
 */
public class RecordPlayInfo {
    private boolean play;
    private int progres;

    public boolean isPlay() {
        return play;
    }

    public void setPlay(boolean play) {
        this.play = play;
    }

    public int getProgres() {
        return progres;
    }

    public void setProgres(int progres) {
        this.progres = progres;
    }
}
