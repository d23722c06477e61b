package com.renvinia;

import org.andengine.entity.Entity;
import org.andengine.entity.text.Text;

public class FontLayer extends Entity {

	public Text text1;
	
	FontLayer() {

		// Shows "0000" at first and holds up to ten characters, any int score.
		text1 = new Text(0, 0, Texture.mFont, "0000", 10,
			    RM.mActivity.getVertexBufferObjectManager());
		text1.setAlpha(0.8f);
        attachChild(text1);
	} 
}
