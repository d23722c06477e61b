/*
 * What skills need from the game screen: the coin layer, the main entity and its whole-cell
 * position, board size in cells, the main2 sprite, score and maximum score, and the end action
 * passed to effects.
 */
package com.renvinia;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;

public interface IGameLayer {

    public CoinLayer getCoinLayer();

    public Entity getMainEntity(); // main to Layer
    public Entity getEntity(); // Entity to Layer

    public int get_main_ix();

    public int get_main_iy();

    public void setMainEntity_ix_iy(int ix, int iy);

    public int getIX();

    public int getIY();

    public void moveMainEntity(int ix, int iy);

    public Sprite getMain2();

    public void setScore(int score);

    public int getScore();

    public void setMaxScore(int maxScore);

    public int getMaxScore();

    public IEndAction getEndAction();

    public void completeLevel();
}
