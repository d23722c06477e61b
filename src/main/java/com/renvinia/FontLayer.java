package com.renvinia;

import org.andengine.entity.Entity;
import org.andengine.entity.text.Text;

public class FontLayer extends Entity {

	public Text text1;
	
	FontLayer() {

		// The initial "0000" also sizes the text to four characters.
		text1 = new Text(0, 0, Texture.mFont, "0000", 
			    RM.mActivity.getVertexBufferObjectManager());
		text1.setAlpha(0.8f);
        attachChild(text1);
	} 
}
