package com.welbevel.piratevsninjalite;

import static org.junit.Assert.*;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.junit.Test;

public class ParallaxBackground2dTest {
	/** The offsets each layer is drawn at, as "x,y". */
	private static List<String> draw(ParallaxBackground2d pBackground) {
		final List<String> offsets = new ArrayList<String>();
		GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class }, (proxy, method, args) -> {
			if (method.getName().equals("glTranslatef")) offsets.add(Math.round((Float) args[0]) + "," + Math.round((Float) args[1]));
			return null;
		});
		pBackground.onDraw(gl, new Camera(0, 0, 300, 200));
		return offsets;
	}

	@Test
	public void layersMoveByTheirFactorAndRepeatToCoverTheCamera() {
		ParallaxBackground2d background = new ParallaxBackground2d(0, 0, 0);
		background.addParallaxEntity(new ParallaxBackground2d.ParallaxBackground2dEntity(-10f, -10f, 1, new Rectangle(0, 0, 50, 20), false, false));
		background.addParallaxEntity(new ParallaxBackground2d.ParallaxBackground2dEntity(-2.5f, -1f, 0, new Rectangle(0, 0, 100, 80), true, false));
		background.addParallaxEntity(new ParallaxBackground2d.ParallaxBackground2dEntity(-1f, -1f, 0, new Rectangle(0, 0, 40, 80), false, true));
		background.setParallaxValue(10, -5);
		// z 0 first: the x-repeating layer from -25 across the 300 wide camera at y 5, the
		// y-repeating one from -75 down the 200 high camera at x -10, then the z 1 layer once.
		assertEquals(List.of("-25,5", "75,5", "175,5", "275,5",
			"-10,-75", "-10,5", "-10,85", "-10,165",
			"-100,50"), draw(background));
	}
}
