/*
 * Holds a group of physics bodies; the no-argument constructor starts empty, and the other adopts
 * the caller's vector.
 */
package com.brivavan.crayoncannon;

import com.badlogic.gdx.physics.box2d.Body;

import java.util.Vector;

public class People{
    public Vector<Body> body = new Vector<Body>();
    
    public People(){}
    
    public People(Vector<Body> body){
        this.body = body;
    }
}
