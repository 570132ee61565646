package com.sytevio.groovypenguin;

public class Scroller
{
	private int offset;
	private int y;
	private int speed;
	
	public Scroller(int offset, int y)
	{
		this.offset = offset;
		this.y = y;
		speed = 0;
	}

	public int getOffset()
	{

		return offset;
	}

	public int getY()
	{
		return y;
	}
	public int getSpeed()
	{
		return speed;
	}

	public void setSpeed(int speed)
	{
		this.speed = speed;
	}

	/**
	 * Moves the offset by the current speed and wraps it around.
	 */
	public void advance()
	{

		// Only the lower limit wraps, once per call. For example, -4795 with speed -10 becomes
		// -4805, then 4795. Positive speeds never wrap.
		offset += speed;
		// wrap back once the offset has scrolled past the left limit
		if (offset <= -4800)
		{
			offset += 9600;
		}

	}
}
