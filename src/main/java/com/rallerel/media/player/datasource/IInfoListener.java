package com.rallerel.media.player.datasource;

public interface IInfoListener {
}
