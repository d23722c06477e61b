/*
 * A grid piece that can be stored, armed through setActive, and spent through doSkill at a target
 * cell.
 */
package com.renvinia;

import org.andengine.entity.Entity;

public interface ISkill extends IEndAction, IGridEntity {

    public void doSkill(IGameLayer layer, int ix, int iy);
    public Entity getEntity();
    public boolean isActive();
    public void setActive(IGameLayer layer);
    public int getType();
    public float getX();
    public float getY();
}
