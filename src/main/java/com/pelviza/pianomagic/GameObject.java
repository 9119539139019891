/*
 * Plain data holder with no methods or constructor logic: package-private fields for a scene2d
 * button, image and label plus numeric, boolean and string state, each starting at zero, false or
 * null until other code sets it.
 */
package com.pelviza.pianomagic;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class GameObject{
	Button btn;
	Image img;
	Label lbl;
	
	int id, type;
  
	float x, y, width, height, radius, speed, speedSpin, posX, posY;
	float angle, angleStep;
	boolean checkDelete;
	int direction, pause, delay, rnd, rnd2, countMove, countMoveMax, dx, dy, number, cellPre, cell;
	
	int xp, yp, xStart, yStart, countActive;
	float size;
	String dir;
	int frames, frame, count, count2;
	boolean active, found, connected, touched, selected, killed, visible, move, hit, pressed, start, remove;
	boolean left, right, up, down, drop;
	int score;
	float place, jump;
	String name, textPlace, textScores, textTime, textUser;
}
