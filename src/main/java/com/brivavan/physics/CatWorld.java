/*
 * Wraps a Box2D World with a configurable time step and a list of bodies that are moved by hand
 * after each step. step scales the frame time by an optional rate and clamps it to an optional
 * maximum. It then runs one step or several equal sub-steps before calling move on every
 * registered BackForwordBody. draw walks every fixture of every body and paints those whose user
 * data is a PhyTextureRegion or a Playerr, each carrying a ShapeInBody that gives its scale. clear
 * destroys and disposes the world and sets it to null, so init must run before the world is used
 * again.
 */
package com.brivavan.physics;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.JointDef;
import com.badlogic.gdx.physics.box2d.World;
import com.brivavan.physics.worldeditor.data.ShapeInBody;

import framework.Global;
import framework.animation.normal.Playerr;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class CatWorld {
    public static final int POSITION_ITERATIONS_DEFAULT = 8;
    public static final int VELOCITY_ITERATIONS_DEFAULT = 8;
    public static final Vector2 gEarth = new Vector2(0, 9.8f);
    public World world;
    /**
     * These bodies are moved in insertion order after every step, whatever sub-stepping was used.
     */
    protected Vector<BackForwordBody> forwordBodies = new Vector<BackForwordBody>();
    protected int stepsInSteps = 1, velocityIterations = VELOCITY_ITERATIONS_DEFAULT, positionIterations = POSITION_ITERATIONS_DEFAULT;
    protected boolean enableMaxTimeStep, enableRate,doSleep;
    protected Vector2 gravity;
    protected float maxTimeStep, rate;
    private float slowDuration;

    /**
     * 创建物理世界
     * 
     * @param gravity
     *            重力的方向及强度
     * @param doSleep
     *            是否可以进入休眠
     */
    public CatWorld(Vector2 gravity, boolean doSleep) {
        this.gravity = gravity;
        this.doSleep = doSleep;
        init();
    }

    /**
     * Builds a fresh World from the gravity and sleep flag given to the constructor; calling it
     * again after clear gives a usable world.
     */
    public void init() {
        world = new World(gravity, doSleep);
        world.setWarmStarting(true);
        world.setAutoClearForces(true);
    }

    public void draw(Graphics g) {
        for (Iterator<Body> iter = world.getBodies(); iter.hasNext();) {
            Body bb = iter.next();
            bb.getTransform();
            // The fixture's user data picks the drawing path, and fixtures with any other user
            // data are skipped.
            int len = bb.getFixtureList().size();
            List<Fixture> fl = bb.getFixtureList();
            for (int i = 0; i < len; i++) {
                Fixture fixture = fl.get(i);
                Object obj = fixture.getUserData();
                if (obj instanceof PhyTextureRegion) {
                    PhyTextureRegion pttr = (PhyTextureRegion) obj;
                    ShapeInBody sib = (ShapeInBody) pttr.getUserData();
                    pttr.setRotation(-bb.getAngle() * 57.295776F);
                    pttr.setScale(sib.zoomX, sib.zoomY);
                    // The body position is scaled by 32 into drawing units; for textures, y is
                    // mirrored against the screen height and the region is centered on the body.
                    Vector2 pw = bb.getPosition().mul(32.0F);
                    pttr.setPosition(pw.x - pttr.getRegionWidth() / 2,
                    Global.scrHeight - pw.y - pttr.getRegionHeight() / 2);
                    pttr.draw(g);
                } else if (obj instanceof Playerr) {
                    Playerr player = (Playerr) obj;
                    player.playAction();
                    ShapeInBody sib = (ShapeInBody) player.getUserData();
                    player.setScale(sib.zoomX, sib.zoomY);
                    player.setRotate(-bb.getAngle() * 57.295776F);
                    Vector2 pw = bb.getPosition().mul(32.0F);
                    // Unlike textures, the player is painted at the scaled position with no y
                    // mirroring and no centering.
                    player.paint(g, pw.x, pw.y);
                }
            }
        }
    }
    
    public void addMoveKinematicBody(BackForwordBody body){
        this.forwordBodies.add(body);
    }
    
    public Vector<BackForwordBody> getMoveKinematicBodies(){
        return this.forwordBodies;
    }
    
    public void step(float timeStep) {
        // Example: a rate of 0.5 turns 0.04 into 0.02, a maximum of 0.016 clamps that to 0.016,
        // and with stepsInSteps 4 and slowDuration 0.01 the world then takes four steps of 0.004.
        if (enableRate) {
            timeStep *= rate;
        }
        if (enableMaxTimeStep && timeStep > maxTimeStep) {
            timeStep = maxTimeStep;
        }
        // Frames shorter than slowDuration take one full step; if stepsInSteps is below 1 and the
        // frame is at least slowDuration long, no physics step runs.
        if(stepsInSteps == 1 || timeStep <slowDuration){
            world.step(timeStep, velocityIterations, positionIterations);
        }else{
            if (stepsInSteps > 1) {
                timeStep = timeStep / stepsInSteps;
                for (int i = 0; i < stepsInSteps; i++) {
                    world.step(timeStep, velocityIterations, positionIterations);
                }
            }
        }
        for(int i=0;i<forwordBodies.size();i++){
            forwordBodies.get(i).move();
        }
    }

    public void setStepsInStep(int stepInSteps,float slowDuration) {
        this.stepsInSteps = stepInSteps;
        this.slowDuration =slowDuration;
    }

    public void setVelocityIterations(int velocityIterations) {
        this.velocityIterations = velocityIterations;
    }

    public void setPositionIterations(int positionIterations) {
        this.positionIterations = positionIterations;
    }

    /**
     * Sets the clamp and turns it on; setEnableMaxTimeStep toggles it without changing the value,
     * which stays 0 if it was never set.
     */
    public void setTimeMaxStep(float timeStep) {
        this.maxTimeStep = timeStep;
        this.enableMaxTimeStep = true;
    }

    public void setEnableMaxTimeStep(boolean enableTimeStep) {
        this.enableMaxTimeStep = enableTimeStep;
    }

    /**
     * Sets the time scale and turns it on; if the rate was never set, enabling it alone multiplies
     * every step by 0.
     */
    public void setWorldRate(float rate) {
        this.rate = rate;
        this.enableRate = true;
    }

    public void setEnableWorldRate(boolean enable) {
        this.enableRate = enable;
    }

    public Body createBody(BodyDef bodyDef) {
        return world.createBody(bodyDef);
    }

    public void destroyBodySafely(Body body) {
        world.destroyBody(body);
    }

    public void destroyJointSafely(Joint joint) {
        world.destroyJoint(joint);
    }

    public void createJoint(JointDef joint) {
        world.createJoint(joint);
    }

    /**
     * Forces are cleared first, then every body and joint is destroyed before the native world is
     * disposed.
     */
    public void clear() {
        world.clearForces();
        for (Iterator<Body> iter = world.getBodies(); iter.hasNext();) {
            Body body = iter.next();
            if (body != null) {
                world.destroyBody(body);
            }
        }
        for (Iterator<Joint> iter = world.getJoints(); iter.hasNext();) {
            Joint joint = iter.next();
            if (joint != null) {
                world.destroyJoint(joint);
            }
        }
        world.dispose();
        // Any later call that uses world, including step and draw, needs init first.
        world = null;
    }

}
