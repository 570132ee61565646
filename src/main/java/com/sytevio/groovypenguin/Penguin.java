/*
 * Tracks a penguin's position, velocity and flight flags and advances them once per frame in
 * update, which also sets the speed of two background scrollers taken from GameScreen at
 * construction. launch starts a flight and marks a reset as pending, and update later ends it,
 * adds a point and restores default lift and gravity. The part rectangles are static, so all
 * instances share them and each update overwrites them.
 */
package com.sytevio.groovypenguin;

import android.graphics.Rect;

public class Penguin
{
	public static Rect bodyBounds = new Rect(0,0,0,0);
	public static Rect bellyBounds = new Rect(0,0,0,0);
	public static Rect leftWingBounds = new Rect(0,0,0,0);
	public static Rect rightWingBounds = new Rect(0,0,0,0);
	public static Rect hitBounds = new Rect(0,0,0,0);
	public static Rect leftFootBounds = new Rect(0,0,0,0);
	public static Rect rightFootBounds = new Rect(0,0,0,0);

	/**
	 * Fetched once at construction, so GameScreen must be able to supply its backgrounds before a
	 * Penguin is built.
	 */
	private Scroller nearScroller = GameScreen.getBackgroundOne();
	private Scroller farScroller = GameScreen.getBackgroundTwo();

	private int x;
	private int y;

	int initialLift;
	int gravity;

	private boolean launched;
	private boolean resetPending;
	private boolean flapping;
	private boolean diving;
	private boolean grounded;

	private int targetVelocity;
	private int yVelocity;

	private int score;

	public Penguin()
	{
		//Setup ingame starting positions
		x = 305;
		y = 200;
		initialLift = -15;
		gravity = 5;
		launched = false;
		resetPending = false;
		flapping = false;
		diving = false;
		grounded = false;
		targetVelocity = 0;
		yVelocity = 0;
		score = 0;
	}

	/**
	 * When both flags are set, none of the branches runs and targetVelocity keeps its previous
	 * value.
	 */
	private void updateVelocity()
	{
		if(!this.isDiving() && !this.isFlapping())
		{
			targetVelocity = 0;
		}

		if(!this.isDiving() && this.isFlapping())
		{
			flap();
		}

		if(this.isDiving() && !this.isFlapping())
		{
			fall();
		}
	}

	public void tick()
	{
		score+=1;
	}

	/**
	 * Ignored once launched; for example, launch(20) sets yVelocity to -20, gravity to 10 and a
	 * forward target of 10.
	 */
	public void launch(int vel)
	{
		if(!launched)
		{
			initialLift = -vel;
			gravity = 10;
			launched = true;
			yVelocity = initialLift;
			targetVelocity = 10;
			resetPending = true;
		}
	}

	public int getX() { return x; }
	public int getY() { return y; }
	public int getScore() { return score; }
	public boolean isGrounded() { return grounded; }
	public boolean isLaunched() { return launched; }
	public boolean isFlapping() { return flapping; }
	public boolean isDiving() { return diving; }

	public void flap()
	{
		// The upward target is the negated gravity: -5 by default, -10 during a launch.
		if(!grounded) targetVelocity = -gravity;
	}

	public void fall()
	{
		if(!grounded) targetVelocity = gravity;
	}

	public void setX(int x) { this.x = x; }
	public void setY(int y) { this.y = y; }
	public void setGrounded(boolean grounded) { this.grounded = grounded; }
	public void setLaunched(boolean launched) { this.launched = launched; }
	public void setDiving(boolean diving) { this.diving = diving; }
	public void setTargetVelocity(int velocity) { this.targetVelocity = velocity; }
	public void setYVelocity(int velocity) { this.yVelocity = velocity; }

	public void reset()
	{
		setDiving(false);
		updateVelocity();
	}

	public void update()
	{
		if(targetVelocity < 0) x += targetVelocity;
		// stop the background when not moving forward
		if(targetVelocity == 0 || targetVelocity < 0)
		{
			nearScroller.setSpeed(0);
			farScroller.setSpeed(0);
		}
		if(x <= 200 && targetVelocity > 0)
		{
			x += targetVelocity;
		}
		// past x = 200 the background scrolls instead
		if(targetVelocity > 0 && x > 200)
		{
			// With gravity 10 both layers move left 2 per frame; any gravity below 5 divides down
			// to 0.
			nearScroller.setSpeed(-gravity/5);
			farScroller.setSpeed(-gravity/5);
		}
		y += yVelocity;
		// Pulls down by 1 each frame; once yVelocity passes 3, launched is forced true.
		yVelocity += 1;
		if(yVelocity > 3)
		{
			launched = true;
		}
		// Runs only after launched has been set false again (in this code only setLaunched does
		// that) and yVelocity stayed at 3 or less this frame.
		if(resetPending && !launched)
		{
			tick();
			targetVelocity = 0;
			resetPending = false;
			initialLift = -15;
			gravity = 5;
		}
		// Clamps x to 61 whenever the next step would reach 60 or less.
		if(x+targetVelocity <= 60)
		{
			x = 61;
		}

		//Update Penguin bounding boxes
		bodyBounds.set(x-34, y-63, x+34, y);
		// The belly starts at y, the body's bottom edge, and extends 65 below it.
		bellyBounds.set(bodyBounds.left, bodyBounds.top+63, bodyBounds.left+68, bodyBounds.top+128);
		leftWingBounds.set(bodyBounds.left-26, bodyBounds.top+32, bodyBounds.left, bodyBounds.top+52);
		rightWingBounds.set(bodyBounds.left+68, bodyBounds.top+32, bodyBounds.left+94, bodyBounds.top+52);
		hitBounds.set(x-110, y-110, x+70, y+70);
		leftFootBounds.set(x-50, y+20, x, y+35);
		rightFootBounds.set(x, y+20, x+50, y+35);
	}
}
