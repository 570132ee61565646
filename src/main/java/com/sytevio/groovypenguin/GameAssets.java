package com.sytevio.groovypenguin;

import b.b.a.d;
import b.b.a.h;

/**
 * Shared static slots for the game's graphics assets.
 */
public class GameAssets
{

	public GameAssets()
	{
	}

	/**
	 * Every slot is public and static, so all code shares one copy, and each slot is null until
	 * something assigns it.
	 */
	public static d largeSpriteA;
	public static d largeSpriteB;
	public static d largeSpriteC;


	public static d largeSpriteD;
	public static d largeSpriteE;


	public static d spriteA;
	public static d spriteB;
	public static d spriteC;
	public static d spriteD;
	public static d spriteE;
	public static d spriteF;
	public static d spriteG;
	public static d spriteH;
	public static d spriteI;
	public static d spriteJ;
	public static d spriteK;
	public static d spriteL;
	public static d spriteM;
	public static d spriteN;
	public static d spriteO;
	public static d spriteP;
	public static d spriteQ;
	public static d spriteR;
	public static d spriteS;
	public static d spriteT;
	public static d spriteU;
	public static d spriteV;
	public static d spriteZ;

	public static h labelW;

	public static h labelX;

	public static h labelY;

	/**
	 * The body is empty, so this call assigns none of the slots.
	 */
	public static void initialize(SampleGame game)
	{
	}
}
