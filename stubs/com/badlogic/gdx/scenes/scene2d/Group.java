// Stand-in for the old game-framework API (only the members this project calls); see README.
package com.badlogic.gdx.scenes.scene2d;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.List;

/** An actor holding actors; a stage's root is one. */
public class Group extends Actor {
	private final List<Actor> children = new ArrayList<Actor>();

	public Group(String name) {
		super(name);
	}

	public void addActor(Actor actor) {
		children.add(actor);
	}

	/** A snapshot, so actors may be added while it is walked. */
	public Actor[] getActors() {
		return children.toArray(new Actor[0]);
	}

	public void draw(SpriteBatch batch, float parentAlpha) {
		for (Actor a : getActors())
			a.draw(batch, parentAlpha);
	}

	/**
	 * Coordinates in group's parent (the stage, for a root group) -> coordinates of its children:
	 * identity for a stage's root.
	 */
	public static void toChildCoordinates(Group group, float x, float y, Vector2 out) {
		out.set(x - group.x, y - group.y);
	}
}
