/*
 * Holds one 40-pixel square tile of a scrolling level, placed from grid coordinates, with an image
 * picked by its type code. Each update moves the tile with the background scroller and rebuilds
 * its bounds; when they touch the player's overall hit box, handleHit first lands the player on
 * top, then resolveCollision pushes the player sideways. Type 0 has no image and is skipped, and
 * type 5 is drawn but never blocks.
 */
package com.sytevio.groovypenguin;

import android.graphics.Rect;
import game.engine.framework.Image;

public class Penguin2 {
	public Image image;
	private int x, y, startX, speedOffset;
	public int type;
	private Rect bounds;

	private Penguin body;
	private Scroller scroller;
	
	
	public Penguin2(int xLoc, int yLoc, int myType) {
		body = GameScreen.getPlayer();
		scroller = GameScreen.getBackgroundOne();
		x = xLoc * 40;
		y = yLoc * 40;
		startX = x;
		type = myType;
		bounds = new Rect();
		chooseImage();
	}
	
	/**
	 * Any other code resets type to 0 and leaves image as it was, so update then ignores this
	 * tile.
	 */
	private void chooseImage() {
		if(type == 5){
			image = Assets.tileDirt;
		} else if (type ==4){
			image = Assets.flowerY;
		} else if (type ==6){
			image = Assets.flowerRose;
		} else if (type ==8){
			image = Assets.flowerRoseShiny;
		} else if (type ==10){
			image = Assets.flowerShinyPink;
		} else if (type ==12){
			image = Assets.flowerShinyTurkos;
		} else if (type ==14){
			image = Assets.tileFlower;
		} else if (type ==16){
			image = Assets.tileFlowerWhite;
		} else {
			type = 0;
		}
	}
	
	/**
	 * Each side tests the wing box before the foot box, and the right side runs after the left, so
	 * its setX wins if both touch. For a tile at x 120, a left-wing hit puts the player at x 222.
	 */
	public void resolveCollision(Rect leftWingBounds, Rect rightWingBounds, Rect leftFootBounds, Rect rightFootBounds) {
		if(type != 5 && type != 2 && type != 0){
			if (Rect.intersects(leftWingBounds, bounds)) {
				body.setX(x + 102);
				body.setTargetVelocity(0);
			}else if (Rect.intersects(leftFootBounds, bounds)) {
				body.setX(x + 85);
				body.setTargetVelocity(0);
			}
			if (Rect.intersects(rightWingBounds, bounds)) {
				body.setX(x -62);
				body.setTargetVelocity(0);
			}else if (Rect.intersects(rightFootBounds, bounds)) {
				body.setX(x -45);
				body.setTargetVelocity(0);
			}
		}
	}


	public void handleHit(Rect bodyBounds, Rect bellyBounds) {
		// the result of this check is not used
		Rect.intersects(bodyBounds, bounds);
		// For a tile at y 400, the player is set to y 337 with no vertical speed.
		if (Rect.intersects(bellyBounds, bounds)) {
			if(type != 5 && type != 2 && type != 0){
				body.setLaunched(false);
				body.setYVelocity(0);
				body.setY(y-63);
			}
		}

	}

	
	
	public Image getImage() {
		return image;
	}

	public int getX() {
		return x;
	}
	
	public int getStartX() {
		return startX;
	}

	public int getY() {
		return y;
	}

	public void setType(int type) {
		this.type = type;
		chooseImage();
	}

	public void setX(int x) {
		this.x = x;
	}
	public void update() {
		// The scaled scroller speed is added on every call, so x drifts away from startX while y
		// stays fixed.
		speedOffset = scroller.getSpeed() * 5;
		x += speedOffset;
		bounds.set(x, y, x + 40, y + 40);
		//Check main hit box first
		if (Rect.intersects(bounds, Penguin.hitBounds) && type != 0) {
			// Check Belly
			handleHit(Penguin.bodyBounds, Penguin.bellyBounds);
			resolveCollision(Penguin.leftWingBounds, Penguin.rightWingBounds, Penguin.leftFootBounds, Penguin.rightFootBounds);
		}
	}



}
