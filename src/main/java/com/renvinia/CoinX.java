/*
 * A collectible skill piece on the coin grid that, once picked up, parks in one of two skill slots
 * and can later be spent at a target cell. Grid indices use half-cell resolution: the entity sits
 * at wihi*ix/2, and the main entity's whole cell (mx, my) maps to grid index (2*mx, 2*my). Pickup
 * runs through collide, called directly or from end after a move lands on the main entity's cell.
 * setActive then arms or disarms the stored piece, and doSkill spends it, moving the main entity
 * and launching effects along the target's row and column.
 */
package com.renvinia;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;

public class CoinX extends Entity implements IEndAction, IGridEntity, ISkill {

    /**
     * Index into layer.Skills taken at pickup; doSkill clears this same slot when the piece is
     * spent.
     */
    private int     skillSlot;
    private int     ix;
    private int     iy;
    private Sprite  sprite;
    /**
     * Owning coin layer. doSkill's parameter of the same name is an IGameLayer, so numSpec is
     * reached through this field.
     */
    private CoinLayer layer;

    CoinX(CoinLayer layer, int ix, int iy){
        this.ix = ix;
        this.iy = iy;
        this.layer = layer;

        this.sprite = new Sprite(0, 0, Texture.SkillXRegion,
                RM.mActivity.getVertexBufferObjectManager());
        attachChild(sprite);

        // Half-cell units: ix = 3, iy = 5 places it at 1.5 and 2.5 cells times wihi.
        setPosition(
                RM.wihi * ix / 2,
                RM.wihi * iy / 2);

        // Registering in the grid lets collisions and moves find this piece by index.
        layer.Grid[ix][iy] = this;
        layer.attachChild(this);
    }

    @Override
    public void collide() {
        {
            // Leaves the grid at once, so nothing can reach it by index while it flies to its
            // slot.
            layer.Grid[ix][iy] = null;

            RM.mMusic.playSborBel();

            // Slot 1 is tried first; if it is taken, slot 0 receives this piece whatever it
            // already holds.
            if (layer.Skills[1] == null){
                skillSlot = 1;
                layer.Skills[1] = this;
                // Slot 1 sits one cell right of slot 0, a sixth of a cell below the grid.
                new MMotion(this, new Entity(RM.wihi * 5, RM.wihi * RM.iY + RM.wihi / 6));
            }
            else{
                skillSlot = 0;
                layer.Skills[0] = this;
                new MMotion(this, new Entity(RM.wihi * 4, RM.wihi * RM.iY + RM.wihi / 6));
            }
        }
    }

    @Override
    public Entity getEntity() {
        return this;
    }
    
    @Override
    public void move(int ix, int iy) {
        // Passing this as the end action makes end() run when the motion finishes.
        new MMotion(this, new Entity(
                RM.wihi * ix / 2,
                RM.wihi * iy / 2), this);

        // Grid indices change now, before the animation ends, so the old cell is freed and the new
        // one claimed immediately.
        layer.Grid[this.ix][this.iy] = null;
        this.ix = ix;
        this.iy = iy;
        layer.Grid[this.ix][this.iy] = this;
    }

    @Override
    public void end() {
        // Main-entity coordinates are whole cells and the grid uses half cells, so a main entity
        // at (2, 3) matches only ix = 4, iy = 6.
        if (ix == layer.layer.get_main_ix() * 2 && iy == layer.layer.get_main_iy() * 2)
            collide();
    }

    /**
     * Target (ix, iy) is in whole cells: the piece on that doubled grid index is collected, the
     * main entity jumps there, this piece leaves its slot and the scene, and brushes plus fading
     * coin sprites run from the cell to the top, left, bottom and right edges.
     */
    @Override
    public void doSkill(IGameLayer layer, int ix, int iy) {

        RM.mMusic.playSborSpec();

        // Touch is turned off here; nothing in this method turns it back on.
        RM.touchEnable = false;

        if (layer.getCoinLayer().Grid[ix * 2][iy * 2] != null)
            layer.getCoinLayer().Grid[ix * 2][iy * 2].collide();

        Sprite bang = new Sprite(0, 0, Texture.SkillXRegion,
                RM.mEngine.getVertexBufferObjectManager());

        layer.getEntity().attachChild(bang);
        bang.setPosition(layer.getMainEntity());
        new MDetach(layer.getEntity(), bang);
        new MScale(bang, 1, 2);
        new MAlpha(bang, 1, 0);
        // main2 grows from 0 to 1, reversing the shrink that setActive applies when arming with no
        // other skill armed.
        new MScale(layer.getMain2(), 0, 1 );

        layer.getMainEntity().setPosition(
                RM.wihi * ix,
                RM.wihi * iy);

        layer.setMainEntity_ix_iy(ix, iy);

        layer.getCoinLayer().detachChild(this);
        layer.getCoinLayer().Skills[skillSlot] = null;

        new MBrush(layer.getCoinLayer(), ix, iy, ix, 0);
        new MBrush(layer.getCoinLayer(), ix, iy, 0, iy);
        new MBrush(layer.getCoinLayer(), ix, iy, ix, layer.getIY() - 1);
        new MBrush(layer.getCoinLayer(), ix, iy, layer.getIX() - 1, iy);


        Sprite spec = new Sprite(0, 0, Texture.CoinRegion,
                RM.mEngine.getVertexBufferObjectManager());

        layer.getCoinLayer().attachChild(spec);
        spec.setPosition(RM.wihi * ix, RM.wihi * iy);
        // Only this upward sprite receives the layer's end action, so that callback is tied to one
        // motion rather than four.
        new MMotion(spec, ix, 0, layer.getEndAction());
        new MDetach(layer.getCoinLayer(), spec);
        new MAlpha(spec, 1, 0);


        spec = new Sprite(0, 0, Texture.CoinRegion,
                RM.mEngine.getVertexBufferObjectManager());

        layer.getCoinLayer().attachChild(spec);
        spec.setPosition(RM.wihi * ix, RM.wihi * iy);
        new MMotion(spec, 0, iy);
        new MDetach(layer.getCoinLayer(), spec);
        new MAlpha(spec, 1, 0);


        spec = new Sprite(0, 0, Texture.CoinRegion,
                RM.mEngine.getVertexBufferObjectManager());

        layer.getCoinLayer().attachChild(spec);
        spec.setPosition(RM.wihi * ix, RM.wihi * iy);
        new MMotion(spec, ix, layer.getIY() - 1);
        new MDetach(layer.getCoinLayer(), spec);
        new MAlpha(spec, 1, 0);


        spec = new Sprite(0, 0, Texture.CoinRegion,
                RM.mEngine.getVertexBufferObjectManager());

        layer.getCoinLayer().attachChild(spec);
        spec.setPosition(RM.wihi * ix, RM.wihi * iy);
        new MMotion(spec, layer.getIX()-1, iy);
        new MDetach(layer.getCoinLayer(), spec);
        new MAlpha(spec, 1, 0);

        this.layer.numSpec --;
    }

    /**
     * Active means the sprite has been shifted off its own origin, which setActive does when
     * arming.
     */
    @Override
    public boolean isActive() {
        if (sprite.getX() != 0 || sprite.getY() != 0)
            return true;
        else
            return false;
    }

    @Override
    public void setActive(IGameLayer layer) {

        RM.mMusic.playSborBel();

        // Arming: any armed skill's sprite is sent home first, then this sprite is offset by the
        // negated distance to the main entity; a piece at (300, 200) with main at (100, 50) gets
        // offset (-200, -150).
        if (sprite.getX() == 0 && sprite.getY() == 0 ) {

            ISkill skill = this.layer.getSkill();

            if (skill != null) {
                new MMotion(skill.getSprite(), new Entity());
                float dx, dy;
                dx = getX() - layer.getMainEntity().getX();
                dy = getY() - layer.getMainEntity().getY();
                new MMotion(sprite, new Entity(-dx, -dy));
            }
            else
            {
                float dx, dy;
                dx = getX() - layer.getMainEntity().getX();
                dy = getY() - layer.getMainEntity().getY();
                // With no skill armed before, main2 shrinks to 0; when swapping skills it is
                // already hidden and stays so.
                new MScale(layer.getMain2(), 1, 0);
                new MMotion(sprite, new Entity(-dx, -dy));
            }
        }
        else
        {
            // Disarming restores main2 and returns the sprite to its origin.
            new MScale(layer.getMain2(), 0, 1);
            new MMotion(sprite, new Entity());
        }
    }

    @Override
    public int get_ix() {
        return ix;
    }

    @Override
    public int get_iy() {
        return iy;
    }

    @Override
    public Sprite getSprite() {
        return sprite;
    }


    @Override
    public int getType() {
        return 4;
    }
}
