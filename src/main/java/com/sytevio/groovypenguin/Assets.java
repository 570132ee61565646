/*
 * Holds the game's images and sounds in public static fields, so every screen reads the same
 * shared handle for an asset instead of passing references around; Image and Sound are the engine
 * framework's types.
 */
package com.sytevio.groovypenguin;

import game.engine.framework.Image;
import game.engine.framework.Sound;

/**
 * Shared static slots for the game's graphics and sound assets.
 */
public class Assets
{

	/**
	 * Every field is static, so an instance carries no state of its own.
	 */
	public Assets()
	{
	}

	public static Image splash;
	public static Image background;
	public static Image penguin;


	public static Image penguinRotated;
	public static Image penguinRotatedCopy;


	public static Image penguinJump;
	public static Image penguinDuck;
	public static Image starAnim1;
	public static Image starAnim2;
	public static Image starAnim3;
	public static Image starAnim4;
	public static Image levelTextGroovy;
	public static Image levelTextBasic;
	public static Image tileDirt;
	public static Image flowerShaft;
	public static Image flowerY;
	public static Image flowerRose;
	public static Image flowerRoseShiny;
	public static Image flowerShinyPink;
	public static Image flowerShinyTurkos;
	public static Image tileFlower;
	public static Image tileFlowerWhite;
	/**
	 * The jump and forward buttons each have a second image for the pressed state; the rejump and
	 * menu buttons have only one.
	 */
	public static Image jumpButton;
	public static Image jumpButtonPressed;
	public static Image forwardButton;
	public static Image forwardButtonPressed;
	public static Image rejumpButton;
	public static Image menuButton;

	public static Sound jumpSound;

	public static Sound scoreSound;

	public static Sound score10Sound;

	public static void initialize(SampleGame game)
	{
	}
}
