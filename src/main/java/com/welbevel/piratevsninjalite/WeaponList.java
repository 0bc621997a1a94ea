/*
 * Keeps the game's list of weapons, each with a name, hit points, throw sound and an image region.
 * As weapons are added, their images are packed one after another into a single shared texture.
 * Entries are read back by index or picked at random.
 */
package com.welbevel.piratevsninjalite;

import android.content.Context;

import java.util.ArrayList;
import java.util.Random;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;

public class WeaponList {		

	public WeaponList(Context pContext, Texture pTexture) {
		this.mTexture = pTexture;
		this.mContext = pContext;
		
		mTextureOffsetX = 0;
		mTextureOffsetY = 0;
	}

	/**
	 * Plain holder whose fields are filled in by add and read directly by callers.
	 */
	public class WeaponEntry
	{
		public TextureRegion mTextureRegion;
		public Sound mThrowSound;
		public int mHitPoints;
		public String mName;
	}
	
	private ArrayList<WeaponEntry> mWeapons = new ArrayList<WeaponEntry>();
	private Context mContext;
	private Texture mTexture;	
	/**
	 * Next free x position in the texture; add advances it by each image's width.
	 */
	private int mTextureOffsetX;
	/**
	 * Top of the current row in the texture; add moves it down 128 pixels when it wraps to a new
	 * row.
	 */
	private int mTextureOffsetY;

	public int size()
	{
		return mWeapons.size();
	}
	
	public WeaponEntry get(int pIndex)
	{
		return mWeapons.get(pIndex);
	}
	
	/**
	 * Each entry is equally likely. With an empty list nextInt(0) throws, so at least one weapon
	 * must have been added first.
	 */
	public WeaponEntry random()
	{
		Random r = new Random();
		
		return mWeapons.get(r.nextInt(mWeapons.size()));
	}
	
	/**
	 * The order of calls fixes where each image lands, because placement depends on the offsets
	 * left by the previous call.
	 */
	public void add(String pName, String pAsset, Sound pSound, int pHitPoints)
	{
		WeaponEntry e = new WeaponEntry();

		e.mName = pName;
		e.mHitPoints = pHitPoints;		
		e.mThrowSound = pSound;
		
		// Wrap to the next row when the next weapon would not fit
		if (mTextureOffsetX + 72 > mTexture.getWidth())
		{
			mTextureOffsetY += 128;
			mTextureOffsetX = 0;
		}

		e.mTextureRegion = TextureRegionFactory.createFromAsset(mTexture, mContext, pAsset, mTextureOffsetX, mTextureOffsetY);
		
		mTextureOffsetX += e.mTextureRegion.getWidth();

		mWeapons.add(e);
	}
}
