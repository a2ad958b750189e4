// Stand-in for the old game-framework API (only the members this project calls); see README.
package com.badlogic.gdx.backends.jogl;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.Java2DGraphics;
import com.badlogic.gdx.backends.SilentAudio;
import com.badlogic.gdx.backends.StandInFiles;
import com.badlogic.gdx.backends.StandInInput;

import java.awt.Dimension;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.io.File;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Desktop backend: a JFrame (content width x height, not resizable) showing the Java2D back buffer,
 * and ONE game thread that runs create(), resize(), then per frame: queued input, render(), present,
 * sleep to about 60 frames/s. AWT listeners only queue input, so input and frames share the game
 * thread. Mouse: pointer 0, button 0, window pixels (y down). Keys: Backspace is 67 (Keys.DEL);
 * other keys give only keyTyped.
 * Closing the window or exit() ends the loop; then pause() and dispose() run once (an exit() from
 * inside them is ignored), the window closes and the process exits (status 0, 1 after an error).
 * Files: internal from the classpath, external under user.home. Audio is silent.
 */
public class JoglApplication implements Application {
	private static final long FRAME_NANOS = 1_000_000_000L / 60;

	private final ApplicationListener listener;
	private final Java2DGraphics graphics;
	private final StandInInput input = new StandInInput();
	private final Queue<Runnable> queue = new ConcurrentLinkedQueue<Runnable>();
	private volatile boolean running = true;
	private volatile boolean shuttingDown;
	private JFrame frame;
	private JPanel panel;
	/** The last presented frame, painted by the panel. */
	private BufferedImage front;

	public JoglApplication(ApplicationListener listener, String title, int width, int height, boolean useGL20) {
		this.listener = listener;
		graphics = new Java2DGraphics(width, height, System::nanoTime);
		Gdx.app = this;
		Gdx.graphics = graphics;
		Gdx.input = input;
		Gdx.files = new StandInFiles(new File(System.getProperty("user.home")));
		Gdx.audio = new SilentAudio();
		front = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		try {
			SwingUtilities.invokeAndWait(() -> openWindow(title, width, height));
		} catch (Exception e) {
			throw new RuntimeException("Cannot open the window", e);
		}
		Thread game = new Thread(this::run, "game");
		game.start();
	}

	public void exit() {
		// Only a flag: the game thread notices it after the frame. The listener's dispose() calls
		// exit() again during shutdown; that is ignored.
		if (!shuttingDown)
			running = false;
	}

	private void openWindow(String title, int width, int height) {
		frame = new JFrame(title);
		panel = new JPanel() {
			private static final long serialVersionUID = 1L;

			protected void paintComponent(java.awt.Graphics g) {
				synchronized (front) {
					g.drawImage(front, 0, 0, null);
				}
			}
		};
		panel.setPreferredSize(new Dimension(width, height));
		panel.setFocusable(true);
		MouseAdapter mouse = new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				int x = e.getX(), y = e.getY();
				queueInput(p -> p.touchDown(x, y, 0, 0));
			}

			public void mouseReleased(MouseEvent e) {
				int x = e.getX(), y = e.getY();
				queueInput(p -> p.touchUp(x, y, 0, 0));
			}

			public void mouseDragged(MouseEvent e) {
				int x = e.getX(), y = e.getY();
				queueInput(p -> p.touchDragged(x, y, 0));
			}

			public void mouseMoved(MouseEvent e) {
				int x = e.getX(), y = e.getY();
				queueInput(p -> p.touchMoved(x, y));
			}
		};
		panel.addMouseListener(mouse);
		panel.addMouseMotionListener(mouse);
		KeyAdapter keys = new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				int code = keyCode(e.getKeyCode());
				if (code != 0)
					queueInput(p -> p.keyDown(code));
			}

			public void keyReleased(KeyEvent e) {
				int code = keyCode(e.getKeyCode());
				if (code != 0)
					queueInput(p -> p.keyUp(code));
			}

			public void keyTyped(KeyEvent e) {
				char c = e.getKeyChar();
				if (c != KeyEvent.CHAR_UNDEFINED)
					queueInput(p -> p.keyTyped(c));
			}
		};
		// Key events go to whichever of the two has the focus, never to both.
		panel.addKeyListener(keys);
		frame.addKeyListener(keys);
		frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				exit();
			}
		});
		frame.setResizable(false);
		frame.getContentPane().add(panel);
		frame.pack();
		frame.setLocationRelativeTo(null);
		frame.setVisible(true);
		panel.requestFocusInWindow();
	}

	private interface InputCall {
		void call(InputProcessor p);
	}

	private void queueInput(InputCall call) {
		queue.add(() -> {
			InputProcessor p = input.getInputProcessor();
			if (p != null)
				call.call(p);
		});
	}

	/** AWT key code -> the framework's key code, 0 when not mapped. */
	static int keyCode(int awt) {
		return awt == KeyEvent.VK_BACK_SPACE ? 67 : 0;
	}

	private void run() {
		int status = 0;
		try {
			listener.create();
			listener.resize(graphics.getWidth(), graphics.getHeight());
			long next = System.nanoTime();
			while (running) {
				for (Runnable r; (r = queue.poll()) != null;)
					r.run();
				if (!running)
					break;
				graphics.frameStart();
				listener.render();
				present();
				// Frames are due every 1/60 s. The listener may sleep in render() too: only what is
				// left until the next frame is slept here; a frame late by more than one starts anew.
				next += FRAME_NANOS;
				long rest = next - System.nanoTime();
				if (rest > 0)
					Thread.sleep(rest / 1_000_000L, (int) (rest % 1_000_000L));
				else if (rest < -FRAME_NANOS)
					next = System.nanoTime();
			}
		} catch (Throwable t) {
			t.printStackTrace();
			status = 1;
		}
		shuttingDown = true;
		try {
			listener.pause();
			listener.dispose();
		} catch (Throwable t) {
			t.printStackTrace();
			status = 1;
		}
		SwingUtilities.invokeLater(frame::dispose);
		System.exit(status);
	}

	private void present() {
		int[] src = ((DataBufferInt) graphics.getImage().getRaster().getDataBuffer()).getData();
		synchronized (front) {
			int[] dst = ((DataBufferInt) front.getRaster().getDataBuffer()).getData();
			System.arraycopy(src, 0, dst, 0, Math.min(src.length, dst.length));
		}
		panel.repaint();
	}
}
