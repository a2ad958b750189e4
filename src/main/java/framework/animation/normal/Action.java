/*
 * Reads one animation sequence from the group's stream as a list of shared frames with per-frame
 * durations, and picks the frame shown at a given playback time, looping once time passes the
 * total.
 */
package framework.animation.normal;

import framework.Sys;

import java.io.DataInputStream;

public class Action
{
	public int id;
	public Frame[] frames;
	public short[] lastTime;
	public Action[] linkedAction;

	public void read(int id, DataInputStream din, ActionGroup data)
	{
		try
		{
			this.id = id;

			din.readByte(); // skipped, unused

			int size = din.readShort();
			frames = new Frame[size];
			lastTime = new short[size];
			for (int i = 0; i < frames.length; i++)
			{
				// Frame indices point into the group's frames array, so the group must read frames
				// before actions.
				frames[i] = data.frames[din.readShort()];
				lastTime[i] = din.readShort();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public Frame getFrame(int frameDur)
	{
		int duration = 0;
		int totalDuration = 0;
		int currDuration = frameDur * Sys.FRAME_PER_MM;
		int i;

		for (i = 0; i < frames.length; i++)
		{
			totalDuration += lastTime[i];
		}

		// With durations {2,3} the total is 5; a scaled time of 7 wraps to 2, and the running sums
		// 2 then 5 make frames[1] the first to exceed it. All-zero durations or no frames give
		// null.
		if (totalDuration > 0 && currDuration >= totalDuration)
		{
			currDuration = currDuration % totalDuration;
		}

		for (i = 0; i < frames.length; i++)
		{
			duration += lastTime[i];
			if (duration > currDuration)
			{
				return frames[i];
			}
		}
		return null;
	}
}
