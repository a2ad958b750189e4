/*
 * Holds one drawable pose: module placements read from the group's stream and the collision boxes
 * for that pose. Painting has two modes chosen by the group's enableFreeRotate flag. In one, each
 * module has its own angle and scale combined with the frame's. In the other, each module has a
 * fixed orientation code from 0 to 7. Collision queries return the stored boxes or, in the
 * reformed variants, clones shifted by an offset.
 */
package framework.animation.normal;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import framework.Global;
import framework.util.Rectangle;

import java.io.DataInputStream;

import javax.microedition.lcdui.Graphics;

public class Frame
{
	/**
	 * The group that owns this frame; its flag decides both the stream layout and the paint mode.
	 */
	private ActionGroup datas;
	public int id;
	public float transparency = 1;
	public float frameScaleX = 1;
	public float frameScaleY = 1;

	public int frameScaleRefX;
	public int frameScaleRefY;

	public int rotateAngle;
	public int rotateRefX;
	public int rotateRefY;

	public short[] locx;
	public short[] locy;

	public byte[] rotate;

	public int[] moduleFreeRotate;

	public int[] moduleFreeRotateRefX;

	public int[] moduleFreeRotateRefY;

	public float[] moduleTransparency;

	public Module[] modules;

	public float[] moduleScaleX;

	public float[] moduleScaleY;

	public int[] moduleScaleRefX;

	public int[] moduleScaleRefY;

	public CollisionArea[] collides;

	public int buffOffx;
	public int buffOffy;

	protected void read(int id, DataInputStream din, ActionGroup datas)
	{
		this.id = id;
		this.datas = datas;
		try
		{
			// In free-rotate files a frame header comes first: angle, rotation pivot,
			// transparency, x and y scale, then scale pivot.
			if (datas.enableFreeRotate)
			{
				this.rotateAngle = din.readShort();
				this.rotateRefX = din.readShort();
				this.rotateRefY = din.readShort();
				this.transparency = din.readFloat();
				this.frameScaleX = din.readFloat();
				this.frameScaleY = din.readFloat();
				this.frameScaleRefX = din.readShort();
				this.frameScaleRefY = din.readShort();
			}
			// Each placement holds a module index and x, y, followed by either eight free-rotate
			// values or one orientation byte.
			int sum = din.readShort();
			this.locx = new short[sum];
			this.locy = new short[sum];
			this.rotate = new byte[sum];
			moduleFreeRotate = new int[sum];
			moduleFreeRotateRefX = new int[sum];
			moduleFreeRotateRefY = new int[sum];
			moduleTransparency = new float[sum];
			moduleScaleX = new float[sum];
			moduleScaleY = new float[sum];
			moduleScaleRefX = new int[sum];
			moduleScaleRefY = new int[sum];
			this.modules = new Module[sum];
			for (int i = 0; i < sum; i++)
			{
				int mid = din.readShort();
				// Module indices refer to the group's modules, which are read before any frame.
				Module m = datas.modules[mid];
				locx[i] = din.readShort();
				locy[i] = din.readShort();
				if (datas.enableFreeRotate)
				{
					this.moduleFreeRotate[i] = din.readShort();
					this.moduleFreeRotateRefX[i] = din.readShort();
					this.moduleFreeRotateRefY[i] = din.readShort();
					this.moduleTransparency[i] = din.readFloat();
					this.moduleScaleX[i] = din.readFloat();
					this.moduleScaleY[i] = din.readFloat();
					this.moduleScaleRefX[i] = din.readShort();
					this.moduleScaleRefY[i] = din.readShort();
				}
				else
				{
					rotate[i] = din.readByte();
					// In fixed mode the per-module scale and transparency are zero, but only the
					// free-rotate paint branch reads them.
					this.moduleTransparency[i] = 0;
					this.moduleScaleX[i] = 0;
					this.moduleScaleY[i] = 0;
				}
				modules[i] = m;
			}
			// The collision count is a signed byte, and each box is five shorts: type, x, y,
			// width, height.
			int colliSum = din.readByte();
			collides = new CollisionArea[colliSum];
			for (int i = 0; i < colliSum; i++)
			{
				CollisionArea colli = new CollisionArea();
				colli.type = din.readShort();
				colli.x = din.readShort();
				colli.y = din.readShort();
				colli.width = din.readShort();
				colli.height = din.readShort();
				collides[i] = colli;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void paintFrame(Graphics g)
	{
		// Overloads without offsets draw at the screen centre.
		paintFrame(g, Global.scrWidth / 2, Global.scrHeight / 2, false);
	}

	public void paintFrame(Graphics g, boolean centerRotate)
	{
		paintFrame(g, Global.scrWidth / 2, Global.scrHeight / 2, centerRotate);
	}

	public void paintFrame(Graphics g, float offx, float offy)
	{
		paintFrame(g, offx, offy, false);
	}

	public void paintFrame(Graphics g, float offx, float offy, boolean centerRotate)
	{
		paintFrame(g, offx, offy, 0, centerRotate);
	}

	/**
	 * Modules are drawn in placement order. playerRotate affects only free-rotate mode, where it
	 * is added to the frame angle.
	 */
	public void paintFrame(Graphics g, float offx, float offy, float playerRotate, boolean centerRotate)
	{
		for (int i = 0; i < modules.length; i++)
		{
			Module m = modules[i];

			if (datas.enableFreeRotate)
			{
				if (centerRotate)
				{
					float moduleCenterX, moduleCenterY;
					// The centre uses integer halves of the module size: a width of 21 gives 10.
					moduleCenterX = locx[i] + m.width/2;
					moduleCenterY = locy[i] + m.height/2;
					double len = Math.sqrt(moduleCenterX*moduleCenterX + moduleCenterY*moduleCenterY);
					double alpha, beta;
					alpha = Math.atan2(moduleCenterY, moduleCenterX);	//公式在这不好写
					// The module centre is rotated about the frame origin by the total angle. For
					// a 20 by 20 module at (0,0), the centre is (10,10), with len about 14.14 and
					// alpha 45 degrees; at 90 degrees beta is -45, giving a centre of (10,-10) and
					// a top-left of (0,-20).
					beta = alpha - (rotateAngle + playerRotate)*0.017453292f;	// Pi / 180 = 0.017453292f
					
					float newX, newY;
					newX = (float) (len * Math.cos(beta)) - m.width/2;
					newY = (float) (len * Math.sin(beta)) - m.height/2;
					
					// The pivot is the module's centre, so the sprite also turns in place by the
					// negated total angle plus its own angle.
					g.draw(m.textureRegion, offx + newX, offy + newY,
							m.width / 2, m.height / 2, m.width, m.height,
							frameScaleX * moduleScaleX[i],
							frameScaleY * moduleScaleY[i],
							-(rotateAngle + playerRotate + moduleFreeRotate[i]));
				}
				else
				{
					// Without centre rotation the module stays at its stored position and turns
					// only about its own centre.
					g.draw(m.textureRegion, offx + locx[i], offy + locy[i],
							m.width / 2, m.height / 2, m.width, m.height,
							frameScaleX * moduleScaleX[i],
							frameScaleY * moduleScaleY[i],
							-(rotateAngle + playerRotate + moduleFreeRotate[i]));
				}
			}
			else
			{
				// Each code chooses an x flip through scale -1 and a quarter turn added to
				// rotateAngle. The pivot is the top-left corner, so the offsets move the drawing
				// back into the slot. Codes 4 to 7 turn by 90 or 270 degrees, so their offsets mix
				// width and height. Other codes draw nothing.
				switch (rotate[i])
				{
					case 0:
						g.draw(m.textureRegion, offx + locx[i], offy + locy[i],
								0, 0, m.width, m.height, 1, 1, rotateAngle);
						break;
					case 1:
						g.draw(m.textureRegion, offx + locx[i], offy + locy[i]
								- m.height, 0, 0, m.width, m.height, -1, 1,
								rotateAngle + 180);
						break;
					case 2:
						g.draw(m.textureRegion, offx + locx[i] + m.width, offy
								+ locy[i], 0, 0, m.width, m.height, -1, 1,
								rotateAngle);
						break;
					case 3:
						g.draw(m.textureRegion, offx + locx[i] + m.width, offy
								+ locy[i] - m.height, 0, 0, m.width, m.height,
								1, 1, rotateAngle + 180);
						break;
					case 4:
						g.draw(m.textureRegion, offx + locx[i] + m.height, offy
								+ locy[i] - m.height, 0, 0, m.width, m.height,
								-1, 1, rotateAngle + 90);
						break;
					case 5:
						g.draw(m.textureRegion, offx + locx[i], offy + locy[i]
								- m.height, 0, 0, m.width, m.height, 1, 1,
								rotateAngle + 270);
						break;
					case 6:
						g.draw(m.textureRegion, offx + locx[i] + m.height, offy
								+ locy[i] + m.width - m.height, 0, 0, m.width,
								m.height, 1, 1, rotateAngle + 90);
						break;
					case 7:
						g.draw(m.textureRegion, offx + locx[i], offy + locy[i]
								+ m.width - m.height, 0, 0, m.width, m.height,
								-1, 1, rotateAngle + 270);
						break;
				}
			}
		}
	}

	/**
	 * Returns the frame's bounding box. Codes 4 and above are quarter-turned, so width and height
	 * swap: a 10 by 20 module at (0,0) with code 0 and another at (5,5) with code 4 give a box of
	 * (0,0,25,20).
	 */
	public Rectangle getRectangle()
	{
		int minx = Integer.MAX_VALUE;
		int miny = Integer.MAX_VALUE;
		int maxx = Integer.MIN_VALUE;
		int maxy = Integer.MIN_VALUE;
		for (int i = 0; i < modules.length; i++)
		{
			Module m = modules[i];
			byte r = rotate[i];
			minx = Math.min(locx[i], minx);
			miny = Math.min(locy[i], miny);
			maxx = Math.max(locx[i] + (r < 4 ? m.width : m.height), maxx);
			maxy = Math.max(locy[i] + (r < 4 ? m.height : m.width), maxy);
		}

		return new Rectangle(minx, miny, maxx - minx, maxy - miny);
	}

	public CollisionArea getCollisionArea(int id)
	{
		return collides[id];
	}

	public CollisionArea[] getCollisionAreas()
	{
		// Returns the stored array itself, not a copy.
		return collides;
	}

	public CollisionArea[] getCollisionAreas(int start, int end)
	{
		// end is inclusive: start 2 and end 4 return the entries at 2, 3 and 4.
		CollisionArea[] area = new CollisionArea[end - start + 1];
		for (int i = start; i < area.length + start; i++)
		{
			area[i - start] = collides[i];
		}
		return area;
	}

	public CollisionArea[] getCollisionAreas(int type)
	{
		int sum = 0;
		int i;
		// The first pass counts matches to size the result, and the second fills it in stream
		// order.
		for (i = 0; i < collides.length; i++)
		{
			if (collides[i].type == type)
			{
				sum++;
			}
		}
		CollisionArea[] area = new CollisionArea[sum];
		sum = 0;
		for (i = 0; i < collides.length; i++)
		{
			if (collides[i].type == type)
			{
				area[sum] = collides[i];
				sum++;
			}
		}
		return area;
	}

	public static CollisionArea[] reformCollisionAreas(CollisionArea[] area,
			int offx, int offy)
	{
		// Each clone is shifted, so the boxes stored in the frame keep the values read from the
		// stream.
		CollisionArea[] newArea = new CollisionArea[area.length];
		for (int i = 0; i < area.length; i++)
		{
			newArea[i] = area[i].clone();
			newArea[i].x += offx;
			newArea[i].y += offy;
		}
		return newArea;
	}

	public static CollisionArea reformCollisionArea(CollisionArea area,
			int offx, int offy)
	{
		CollisionArea newArea = area.clone();
		newArea.x += offx;
		newArea.y += offy;
		return newArea;
	}

	public CollisionArea[] getReformedCollisionAreas(int offx, int offy)
	{
		CollisionArea[] area = getCollisionAreas();
		CollisionArea[] newArea = new CollisionArea[area.length];
		for (int i = 0; i < area.length; i++)
		{
			newArea[i] = area[i].clone();
			newArea[i].x += offx;
			newArea[i].y += offy;
		}
		return newArea;
	}

	public CollisionArea[] getReformedCollisionAreas(int start, int end,
			int offx, int offy)
	{
		// Uses the inclusive range of getCollisionAreas(start, end).
		CollisionArea[] area = getCollisionAreas(start, end);
		CollisionArea[] newArea = new CollisionArea[area.length];
		for (int i = 0; i < area.length; i++)
		{
			newArea[i] = area[i].clone();
			newArea[i].x += offx;
			newArea[i].y += offy;
		}
		return newArea;
	}

	public CollisionArea getReformedCollisionArea(int id, int offx, int offy)
	{
		CollisionArea area = getCollisionArea(id);
		CollisionArea newArea = area.clone();
		newArea.x += offx;
		newArea.y += offy;
		return newArea;
	}

}
