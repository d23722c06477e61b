/*
 * A path piece whose texture and z-index both come from its type, so higher types draw above lower
 * ones once children are sorted.
 */
package com.renvinia;

import org.andengine.entity.sprite.Sprite;

public class PathSprite extends Sprite {
	public int type;
	
	PathSprite(int type)
	{	
	 super(0, 0, Texture.PathRegion[type], RM.mActivity.getVertexBufferObjectManager());
	 this.type=type;
	 this.setZIndex(type);
    }

}
