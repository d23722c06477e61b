/*
 * A piece on the coin grid: collide picks it up, move relocates it by grid index, and the rest
 * mirror Entity methods so callers can position and animate it through this type.
 */
package com.renvinia;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;

public interface IGridEntity {
    public void collide();
    public void move(int ix, int iy);

    public float getX();
    public float getY();
    public int get_ix();
    public int get_iy();
    public Entity getEntity();
    public Sprite getSprite();
    public void registerUpdateHandler(IUpdateHandler handler);
    public boolean unregisterUpdateHandler(IUpdateHandler handler);
    public void setPosition(float pX, float pY);
}
