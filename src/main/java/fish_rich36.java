import java.util.ArrayList;
import java.util.Random;

import processing.core.PApplet;
import processing.core.PFont;
import processing.core.PImage;
import processing.core.PVector;

import simpleML.XMLRequest;

public class fish_rich36 extends PApplet {

	XMLRequest xmlRequest;
	boolean bodiesReady, showName;

	Flock flock;
	Mother_Nature mn;
	Path path;
	int scl;
	PVector center;
	PFont font;
	boolean showvalues;
	boolean debug = false;
	int startScreen;

	//arraylists
	ArrayList boids;
	ArrayList currencies;

	//Dimensions of the pond
	int xPond, yPond, pondWidth, pondHeight;

	//imported Particle Systems
	ParticleSystem ps1;
	ParticleSystem ps2;
	ParticleSystem ps3;
	SParticleSystem ps;
	Random generator;

	public void setup() {
		// texture() and hint(DISABLE_DEPTH_TEST), used by the fish and bubbles, need this 3D
		// renderer.
		size(950, 625, OPENGL);
		smooth();
		noStroke();
		ellipseMode(CENTER);
		frameRate(60);

		//set the opening background to black    
		fill(0);
		rect(0, 0, width, height);

		//initiate the mother nature class
		mn = new Mother_Nature();

		//create the fixed path
		newPath();

		//create new instance of the Flock class
		flock = new Flock();

		//toggler for the showing fish values
		showvalues = false;

		//initiate and request the financial XML data
		xmlRequest = new XMLRequest(this, "http://data.example/Academia/Nature/Midterm/financialGrab.php");
		xmlRequest.makeRequest();
		bodiesReady = false;

		startScreen = 0;
	}

	public void draw() {

		//set the opening background to black    
		fill(0);
		// Covers the previous frame. Layers after this are drawn back to front, so reordering the
		// calls changes what overlaps what.
		rect(0, 0, width, height);

		/* the order of these methods, whether of not they are inside or outside 
		   an object's class, effects the overall look/aesthetic of the visulalizer
		 */

		//Draw out mn environment Cells and Ripples
		mn.display();

		//Draw out the fish in the array list
		mn.run();

		//Draw the front of the fish bowl
		mn.displayFront();

		//draw the bubble particle system in the front
		ps.run();
		ps.addParticle();

		//draw out the menu and menu contents
		mn.menu();

		//wake up animation
		//start 0 - 30 white
		//30 - 60 fading out
		if (startScreen <= 30) {
			fill(255);
			rect(0, 0, width, height);
			startScreen++;
		} else if (startScreen <= 60) {
			// Fades the white cover out: frame 31 maps -31 to alpha 255 and frame 60 maps -60 to
			// alpha 0. After that, startScreen stops changing and no cover is drawn.
			fill(255, map(0-startScreen, -60, -31, 0, 255));
			rect(0, 0, width, height);
			startScreen++;
		}
	}

	//Path defined by hardcoded points
	public void newPath() {
		path = new Path();

		path.addPoint(530, 460);
		path.addPoint(450, 435);
		path.addPoint(390, 370);
		path.addPoint(125, 320);
		path.addPoint(125, 260);
		path.addPoint(350, 210);
		path.addPoint(420, 140);
		path.addPoint(695, 90);
		path.addPoint(705, 100);
	}

	//toggle this to view the value of each fish
	public void keyPressed() {
		showvalues =! showvalues;
		println("keys been pressed, showvalues = "+showvalues);
	}

	//click on the menu
	public void mousePressed(){
		mn.mouseLogicMap(mouseX,mouseY);
	}

	public void netEvent(XMLRequest r){
		String[] fishCodes = r.getElementArray("code");
		String[] fishRates = r.getElementArray("rate");
		String[] fishCountries = r.getElementArray("description");

		// The code, rate and description arrays are read by the same index, so they must be
		// equally long and in matching order; f also sets the list row.
		for (int f = 0; f < fishCodes.length; f++) {
			float currentCountriesRate = PApplet.parseFloat(fishRates[f]);
			println(currentCountriesRate);
			// A higher rate gives a slower fish: rate 0.8 gives 50, rate 4 gives 10, and rate 40
			// or more clamps to 1. A zero rate divides to infinity and clamps to 50.
			float maxSpeed = constrain(40/currentCountriesRate,1,50);
			// Rescales 1..50 onto a path speed of 0.1..0.5; 10 becomes about 0.173.
			maxSpeed = map(maxSpeed, 1, 50, 0.1f, 0.5f);
			// The code is passed as the Currency name, so its image is code + ".jpg", and the
			// description becomes the listed country. getGoing is a wait of 500 to 5000 frames
			// before leaving the pond.

			//this adds the currencies to the Flock
			flock.addCurrency(new Currency(f, fishCodes[f], fishCountries[f], PApplet.parseInt(random(500, 5000)), maxSpeed));

		}      
		bodiesReady = true;
	}

/*******************************************************************/
//    FISH LOAD_OUT CLASS STARTS HERE        
/*******************************************************************/  	
	class Boid {
		//weights of flocking behaviors
		float swt = 0.03f;
		float awt = 1.0f;
		float cwt = 0.05f;

		//default defined variable intitations
		float r;                                     //radius
		float neighbordist= 400;                      //neighborh distence
		boolean onTheMove;
		int getGoing;                                 //amount of time until the alert goes off
		int fishTimer;
		float swimStrength;

		PVector loc;
		PVector vel;
		PVector acc;
		int c;                                       //c = color -- not used
		float maxspeed;                               // Maximum speed
		float maxforce;                               // Maximum steering force

		String fishName;
		float recentx, recenty;
		float currentx, currenty;


		float start;                                  //phase of the swim wave, advanced each draw

		float[] xTop;
		float[] yTop;
		float[] xBottom;
		float[] yBottom;

		PImage bill;                                  //loaded fish image
		int fishColor;

		int arrayCounter;                             //creates the arrays for each fish by element position to move from back-back to beginning-front
		int fishSize = 66;
		int arrayPosition;                            //elements order withing the array list

		int yText;                                    //variable for the standard y position of each list item

		PFont ArialSmall;
		boolean isSelected;                           //check to see whether the fish is selected

		String fishCode;

		Boid(int arrayPos, String code, String name, int getGoing, float swimStrengh) {
			acc = new PVector(0, 0);
			vel = new PVector(random(-1, 1), random(-1, 1));
			// Boids read the pond centre, so Mother_Nature has to be built before any Boid.
			loc = new PVector(xPond,yPond);
			r = 90;
			c = color(255, 255, 255, 100); 
			onTheMove = false;
			this.getGoing = getGoing;
			this.swimStrength = swimStrengh;

			fishName = name;
			fishCode = code;
			fishTimer = 0;

			maxspeed = .30f;
			maxforce = 0.001f;

			start = random(0, 5);
			// loadImage yields null when the file is missing, and the get call below would then
			// throw.
			bill = loadImage(fishName+".jpg");

			// Samples the pixel at (50, 25), so the image must be at least 51 by 26 pixels.
			fishColor = bill.get(50, 25);
			fill(fishColor);

			xTop = new float[7];                      //each array is 1 element longer than segment count
			yTop = new float[7];
			xBottom = new float[6];                  //each array is 1 element longer than segment count
			yBottom = new float[6];

			ArialSmall  = loadFont("ArialMT-10.vlw");

			arrayPosition = arrayPos;

			// Row 0 sits at y 70 and each later row 15 px lower; only rows with yText from 70 to
			// 585 are drawn, which is 35 rows at a time.
			yText = arrayPosition*15+70;             //size of 15 is currently static
			isSelected = false;
		}



		//draws the boid on the path
		public void runPath() {
			updatePath();
			render();
		}      

		public void follow(Path p) {
			// Predict location 25 (arbitrary choice) frames ahead
			// This could be based on speed
			PVector predict = vel.get();
			predict.normalize();
			predict.mult(25);
			PVector predictloc = PVector.add(loc, predict);

			// Now we must find the normal to the path from the predicted location
			// We look at the normal for each line segment and pick out the closest one
			PVector target = null;
			PVector dir = null;
			// The path needs at least two points. With fewer, target stays null while worldRecord
			// stays above the radius, and the steering below fails.
			float worldRecord = 1000000;// Start with a very high worldRecord distance that can easily be exceeded

			// Loop through all points of the path
			for (int i = 0; i < p.points.size()-1; i++) {

				// Look at a line segment
				PVector a = (PVector)(p.points.get(i));
				PVector b = (PVector)(p.points.get(i+1));

				// Get the normal point to that line
				PVector normal = getNormalPoint(predictloc, a, b);
				// Check if normal is on line segment
				float da = PVector.dist(normal, a);
				float db = PVector.dist(normal, b);
				// If it's not within the line segment, consider the normal to just be the end of the line segment (point b)
				PVector line = PVector.sub(b, a);
				// The normal lies on the segment only if its distances to both ends sum to the
				// segment length; 1 px of slack absorbs rounding.
				if (da + db > line.mag()+1) {
					normal = b.get();
				}

				// How far away are we from the path?
				float distance = PVector.dist(predictloc, normal);
				// Did we beat the worldRecord and find the closest line segment?
				if (distance < worldRecord) {
					worldRecord = distance;
					// If so the target we want to steer towards is the normal
					target = normal;

					// Look at the direction of the line segment so we can seek a little bit ahead of the normal
					dir = PVector.sub(b, a);
					dir.normalize();
					// This is an oversimplification
					// Should be based on distance to path & velocity
					dir.mult(10);
				}
			}

			if (debug) {
				//path tracing rendering
				fill(0);
				stroke(0);
				line(loc.x, loc.y, predictloc.x, predictloc.y);
				ellipse(predictloc.x, predictloc.y, 4, 4);

				fill(0);
				noStroke();
				line(predictloc.x, predictloc.y, target.x, target.y);
				ellipse(target.x, target.y, 4, 4);
			}

			if (debug) {
				// Draw the worldRecord point

				// Draw the line from predicted loc to the normal
				stroke(0);
				line(predictloc.x, predictloc.y, target.x, target.y);

				if (worldRecord > p.radius) fill(255, 0, 0);
				noStroke();
				PVector dirTemp = target.get();
				dirTemp.add(dir);
				ellipse(dirTemp.x, dirTemp.y, 8, 8);
			}

			// Only if the distance is greater than the path's radius do we bother to steer
			if (worldRecord > p.radius) {
				// Inside the 15 px path radius the fish is left to coast.
				target.add(dir);
				seek(target);
			}

		}  

		// A function to get the normal point from a point (p) to a line segment (a-b)
		// This function could be optimized to make fewer new Vector objects
		public PVector getNormalPoint(PVector p, PVector a, PVector b) {
			PVector ap = PVector.sub(p, a);
			PVector ab = PVector.sub(b, a);
			ab.normalize(); // Normalize the line
			ab.mult(ap.dot(ab));
			PVector normalPoint = PVector.add(a, ab);
			return normalPoint;
		}

		public void updatePath() {
			vel.add(acc);
			vel.limit(maxspeed);
			// A speed of 0.02 or less grows by 5% per frame, e.g. 0.02 to 0.021; a velocity of
			// exactly zero stays zero.
			if (vel.mag() <= 0.02f){
				println(arrayPosition+" is too slow!");
				vel.mult(1.05f);
			}
			loc.add(vel);
			acc.mult(0);
		}

		//pond logic
		public void runFlock(ArrayList b) {
			flock(b);
			update();
			render();
			fishTimer++;
		}

		public void flock(ArrayList boid) {
			PVector sep = separate(boid);
			PVector ali = align(boid);
			PVector coh = cohesion(boid);
			// No need to normalize acceptable distances because weights are adjustable
			// Arbitrarily weight these forces
			sep.mult(swt);
			ali.mult(awt);
			coh.mult(cwt);
			// Add the force vectors to acceleration
			acc.add(sep);
			acc.add(ali);
			acc.add(coh);
		}

		public void update() {
			// borders() must run before vel.add(acc), since it replaces acc components set by
			// flock() rather than adding to them.
			borders();
			vel.add(acc);
			vel.limit(maxspeed);
			loc.add(vel);
			acc.mult(0);
		}

		// Checks for nearby boids and steers away from them
		public PVector separate (ArrayList boids) {
			float desiredseparation = 25.0f;
			PVector steer = new PVector(0, 0, 0);
			int count = 0;
			// For every boid in the system, check if it's too close
			for (int i = 0 ; i < boids.size(); i++) {
				Boid other = (Boid) boids.get(i);
				// The d > 0 test skips this boid itself, but also any boid at exactly the same
				// spot. Every Boid starts at (xPond, yPond), so new fish only push apart once
				// their random velocities move them.
				float d = PVector.dist(loc, other.loc);
				// If the distance is greater than 0 and less than an arbitrary amount (0 when you are yourself)
				if ((d > 0) && (d < desiredseparation)) {
					// Calculate vector pointing away from neighbor
					PVector diff = PVector.sub(loc, other.loc);
					diff.normalize();
					// After normalizing, dividing by d gives a push of 1/d: a neighbour 5 px away
					// adds 0.2, one at 20 px adds 0.05.
					diff.div(d);        // Weight by distance
					steer.add(diff);
					count++ ;           // Keep track of how many
				}
			}
			// Average -- divide by how many
			if (count > 0) {
				steer.div(count);
			}
			return steer;
		}

		//For every nearby boid in the system, calculate the average velocity
		public PVector align (ArrayList boids) {

			PVector sum = new PVector(0, 0, 0);
			int count = 0;
			for (int i = 0 ; i < boids.size(); i++) {
				Boid other = (Boid) boids.get(i);
				float d = PVector.dist(loc, other.loc);
				// Fish travelling the path are left out of alignment and cohesion, so the flock
				// does not chase them.
				if ((d > 0) && (d < neighbordist) && !other.onTheMove) {
					sum.add(other.vel);
					count++;
				}
			}
			if (count > 0) {
				sum.div (count);
				// Limited to maxforce (0.001), so alignment stays gentle even with its weight of
				// 1.0.
				sum.limit(maxforce);
			}
			return sum;
		}

		//For the average location (i.e. center) of all nearby boids, calculate steering vector towards that location
		public PVector cohesion (ArrayList boids) {
			PVector sum = new PVector(0, 0, 0);  // Start with empty vector to accumulate all locations
			int count = 0;
			for (int i = 0 ; i < boids.size(); i++) {
				Boid other = (Boid) boids.get(i);
				float d = PVector.dist(loc, other.loc);
				if ((d > 0) && (d < neighbordist) && !other.onTheMove) {
					sum.add(other.loc); // Add location
					count++;
				}
			}
			if (count > 0) {
				sum.div(count);
				return steer(sum, false);  // Steer towards the location
			}
			return sum;
		}

		//Need to alter boolean assignments to consider elements for the measurable limits of the pond
		public void borders() {
			r = 90;
			// With the pond values from Mother_Nature (610, 480, 410, 200) and r 90, a fish is
			// steered back toward (610, 480) when x falls under 520 or over 700, or y under 460 or
			// over 500. Under y 295 both components are replaced.
			PVector toPond = steer(new PVector(xPond, yPond), false);

			//need to optimize these values to include the background image
			//left side boundaries
			if (loc.x < xPond-pondWidth/2+r+25) acc.x = toPond.x;
			if (loc.y < yPond-pondHeight/2+r-10) acc.y = toPond.y ;

			//right side bondaries
			if (loc.x > xPond+pondWidth/2-r-25) acc.x = toPond.x;
			if (loc.y > yPond+pondHeight/2-r+10) acc.y = toPond.y ;

			//top boundaries
			if (loc.y < yPond-pondHeight/2+r-175) {
				acc.y = toPond.y;
				acc.x = toPond.x;
			}
		}

		public void render() {
			// The spine is built along +x from the origin, so adding 180 degrees lays it behind
			// loc; loc is the nose.
			float swim = vel.heading2D() + PApplet.radians(180);    //rotates the orientation of the fish for segmented rendering

			fill(fishColor);
			pushMatrix();                                            //moves each fish a calculated position on the x and y plane
			translate(loc.x, loc.y);
			rotate(swim);                                            //orients each fish into the correct heading 

			float phs = start;

			//re-initialize all value variables
			arrayCounter = 0;
			recentx = 0;
			recenty = 0;

			currentx = 0;
			currenty = 0;

			// fishSize/6 is 11, so theta runs 0, 11, 22, 33, 44, 55: exactly six passes, filling
			// indices 0 to 5. A fishSize not divisible by 6 adds a seventh pass and overruns
			// xBottom, which holds six entries.
			for (int theta = 0; theta < fishSize; theta += fishSize/6) {
				//sets the starting values for each box
				currentx = theta;
				// Each spine point is 0.8 radians further along the sine than the one before, and
				// start gains 0.06 per frame, so the 5 px wave travels along the body.
				currenty = sin(phs) * 5;                          //multiplies the sin by 5 to correct the fish bending for the boid pond

				float dx = currentx-recentx;
				float dy = currenty-recenty;

				if (theta == 0) {
					xTop[arrayCounter] = currentx;
					yTop[arrayCounter] = currenty;
					xBottom[arrayCounter] = currentx;
					yBottom[arrayCounter] = currenty;
				} else {
					// Offsetting by (dy, -dx) turns the last segment 90 degrees, so each side
					// point lies about one segment length (about 11 px) off the spine, and the
					// body width follows the swim wave.
					xTop[arrayCounter] = currentx+dy;
					yTop[arrayCounter] = currenty-dx;

					xBottom[arrayCounter] = currentx-dy;
					yBottom[arrayCounter] = currenty+dx;

					// Index 4 is pulled in to a quarter of that offset, pinching the body before
					// the tail.
					if (arrayCounter == 4) {
						xTop[arrayCounter] = currentx+dy/4;
						yTop[arrayCounter] = currenty-dx/4;

						xBottom[arrayCounter] = currentx-dy/4;
						yBottom[arrayCounter] = currenty+dx/4;
					}
					if (arrayCounter == 1) {
						noStroke();
						ellipseMode(CENTER);
						ellipse(currentx, currenty, 22, 22);
					}
				}        
				// On the last pass (theta 55) a seventh top point is written 3 px short of the
				// last segment, so xTop carries one more vertex than xBottom.
				if (theta == fishSize - fishSize/6) {

					xTop[arrayCounter+1] = currentx - 3;
					yTop[arrayCounter+1] = currenty;
				}
				recentx = currentx;
				recenty = currenty;
				phs += 0.8f;
				arrayCounter++;
			}                                //end of the solid wire frame render
			noStroke();
			beginShape();
			for (int i = 0; i < xTop.length; i++) {
				vertex(xTop[i], yTop[i]);
			}

			for (int j = xBottom.length-1; j >= 0; j--) {
				vertex(xBottom[j], yBottom[j]);
			}
			endShape();

			beginShape();
			texture(bill);

			// Texture coordinates are in pixels of bill: top points 1 to 3 get u values of 1, 50.5
			// and 100 at v 0.
			for (int i = 1; i < 4; i++) {
				vertex(xTop[i], yTop[i], map(i, 1, 3, 1, 100), 0);
			}
			// j starts at 3 and skips 0, giving bottom u values of 100, about 66.7 and 0 at v 50,
			// which closes the textured patch.
			for (int j = xBottom.length-3; j >= 0; j--) {
				if (j != 0) {
					if (j == 1) {
						vertex(xBottom[j], yBottom[j], 0, 50);
					} else {
						vertex(xBottom[j], yBottom[j], map(j, xBottom.length-3, 0, 100, 0), 50);
					}
				}
			}

			endShape();
			start += 0.06f;
			popMatrix();

			//shows the value of the fish
			if (showvalues) {
				textFont(ArialSmall,10);
				fill(0);
				text(fishCode, loc.x, loc.y);
			}

		}

		//render the list entry for this fish
		public void renderName() {
			if (yText >= 70 && yText <= 585) {
				fill(255);                                                //white fill
				stroke(fishColor);                                        //fish color stroke

				ellipseMode(CENTER);
				if (isSelected) {
					fill(fishColor);
				}
				ellipse(width-120, yText-2, 7, 7);

				//    text settings
				textFont(ArialSmall,10);
				fill(0);
				text(fishName, width-110, yText);
			}
		}

		// A method that calculates a steering vector towards a target
		// STEER = DESIRED MINUS VELOCITY
		public PVector steer(PVector target, boolean slowdown) {
			PVector steer;  // The steering vector
			PVector desired = PVector.sub(target, loc);  // A vector pointing from the loc to the target
			float d = desired.mag(); // Distance from the target is the magnitude of the vector
			// If the distance is greater than 0, calc steering (otherwise return zero vector)
			if (d > 0) {
				// Normalize desired
				desired.normalize();
				// Two options for desired vector magnitude (1 -- based on distance, 2 -- maxspeed)
				if ((slowdown) && (d < 100.0f)){
					// Within 100 px the desired speed shrinks in proportion; at 50 px it is half
					// of maxspeed.
					desired.mult(maxspeed*(d/100.0f)); // This damping is somewhat arbitrary
				} else {
					desired.mult(maxspeed);
				}
				// Steering = Desired minus Velocity
				steer = PVector.sub(desired, vel);
				steer.limit(maxforce);  // Limit to maximum steering force
			} 
			else {
				steer = new PVector(0, 0);
			}
			return steer;
		}

		public void seek(PVector target) {
			acc.add(steer(target, false));
		}

		// A method that calculates a steering force towards a target
		// STEER = DESIRED MINUS VELOCITY
		public void arrive(PVector target) {
			acc.add(steer(target, true));
		}
	}

	class Currency {

		String fishName;
		String fishCountry;
		int getGoing;
		float swimStrength;

		int arrayPosition;
		int yText;

		PFont ArialSmall;
		boolean isSelected;

		PImage bill;
		int fishColor;

		float maxspeed;
		float maxforce;

		Currency(int arrayPos, String name, String country, int getGoing, float swimStrengh) {
			this.getGoing = getGoing;
			this.swimStrength = swimStrengh;
			fishName = name;
			fishCountry = country;

			//load the fish background image for the current pond
			bill = loadImage(fishName+".jpg");

			//pull out a solid color value within that background images
			fishColor = bill.get(50, 25);
			println(fishColor);

			ArialSmall  = createFont("Arial", 10, true);
			arrayPosition = arrayPos;
			yText = arrayPosition*15+70;
			isSelected = false;
		}

		//render the entries found in the "ArrayList" for the currency class
		public  void render() {
			if (yText >= 70 && yText <= 585) {
				fill(fishColor);
				stroke(fishColor);                                        //fish color stroke
				strokeWeight(3);
				ellipseMode(CENTER);
				if (isSelected) {
					fill(255);
				}
				ellipse(width-150, yText-2, 7, 7);

				//    text settings
				textFont(ArialSmall,10);
				fill(0);
				text(fishCountry, width-140, yText);
			}
		}
	}

	class Flock {
		//**initial data array list creation
		Flock() {
			boids = new ArrayList();
			currencies = new ArrayList();
		}

		//Adds a fish into the currency array
		public void addCurrency(Currency c) {
			currencies.add(c);
		}

		public void addBoid(Boid b) {
			boids.add(b);
		}

		public void removeBoid(int arrayPos) {

			for (int i = 0; i < boids.size(); i++) {

				Boid currentBoid = (Boid) boids.get(i);
				if (currentBoid.arrayPosition == arrayPos) {
					boids.remove(currentBoid);   
				}
			}
		}
	}

	class Mother_Nature {

		int ripple;												//defines the ripple diameter on the front of the fish bowl
		int ripple2;											//defines the second ripple diameter

		boolean mouseIsInTheHouse;
		int menuHeight;

		//each icon/art type object below
		int topArrowColor;
		int bottomArrowColor;

		PFont BerlinSans;                                      

		PImage fishBack;
		PImage fishFront;

		Mother_Nature() {                 
			fishBack = loadImage("fish_back.gif");
			fishFront = loadImage("fish_front.gif");

			//sets up the center location of the ofshore tank
			xPond = 610;
			yPond = 480;                                 //bottom Y value for ease of placement

			//number of pixels that the tank is from and to, wall to center and math accordingly
			pondWidth = 410;
			pondHeight = 200;

			topArrowColor = color(100);
			bottomArrowColor = color(255);

			BerlinSans = loadFont("BerlinSansFB-Reg-18.vlw");

			mouseIsInTheHouse = false;
			menuHeight = 0;

			//New instance of the particles
			ps1 = new ParticleSystem(320, 310, 320, 365, 3, 3, 440);
			ps2 = new ParticleSystem(505, 90, 505, 115, -3, -3, 185);
			ps3 = new ParticleSystem(665, 200, 750, 200, -1, 0, 365);

			generator = new Random();

			// A white image of the same size, masked by the texture, makes the bubble shape white,
			// with the texture's blue channel as alpha.
			PImage b = loadImage("texture.gif");
			PImage img = new PImage(b.width,b.height);
			for (int i = 0; i < img.pixels.length; i++) {
				img.pixels[i] = color(255);
			}
			img.mask(b);

			// Starts empty at (475, 605); one bubble is added per frame.
			ps = new SParticleSystem(0, new PVector(width/2,height-20), img);

			ripple = 40;
			ripple2 = 110;
		}

		//Creates the background cell movement and two ripples on the surface of the environment
		public void display() {                
			image(fishBack,0,0);

			ps1.run();
			ps1.addParticle();

			ps2.run();
			ps2.addParticle();

			ps3.run();
			ps3.addParticle();

		}

		public void displayFront() {
			image(fishFront,0,0);

			//ripple 1 rendering
			strokeWeight(3);
			noFill();
			ellipseMode(CORNER);
			// Alpha is 230 minus the diameter, fading to 0 just as the ripple resets at 230.
			// ripple2 starts 70 larger, so the two rings stay apart.
			stroke(255, 230-ripple);
			// In CORNER mode the box shifts left by a third of its width; diameter 60 gives a 60
			// by 30 ellipse at (455, 438).
			ellipse(475-ripple/3, 450-ripple/5, ripple, ripple/2);

			//ripple 2 rendering
			stroke(255, 230-ripple2);
			ellipse(475-ripple2/3, 450-ripple2/5, ripple2, ripple2/2);
			// Other drawing code assumes CENTER mode, so it is restored here.
			ellipseMode(CENTER);

			//opacity and size controls for each ripple when the reset
			ripple++;
			ripple2++;

			//these are the values for when the ripples reset
			if (ripple >= 230) ripple = 40;
			if (ripple2 >= 230) ripple2 =  40;

		}

		/**
		 * Each fish alternates between flocking in the pond and following the path; fishTimer only
		 * advances while flocking.
		 */
		public void run() {
			for (int i=0; i < boids.size(); i++) {
				Boid w = (Boid) boids.get(i);
				if (w.onTheMove) {

					w.follow(path);
					w.runPath();
					// Reaching the top right corner (x beyond 690, y under 200) ends the trip. The
					// timer restarts at -getGoing-600, so the next trip waits 2*getGoing+600
					// frames, which is 2600 for getGoing 1000.
					if ((w.loc.x) > (width-260) && (w.loc.y < 200)){
						w.maxspeed = 0.30f;
						w.onTheMove = false;
						w.fishTimer = -w.getGoing - 600;
					}
				} else {
					w.runFlock(boids);
					// Equality works because fishTimer rises by exactly one per flocking frame.
					// With getGoing 1000 a fish leaves after 1000 frames, about 17 s at 60 fps.
					if (w.fishTimer == w.getGoing){
						w.maxspeed = w.swimStrength;
						w.onTheMove = true;
					}
				}
			}
		}

		public void menu(){
			noStroke();
			fill(200, 200);

			if (mouseX > width-180 && mouseY < 100) mouseIsInTheHouse = true;
			if (mouseX < width-180) mouseIsInTheHouse = false;

			// The flag turns on when the pointer enters the top of the right 180 px column and
			// turns off only when it leaves that column, so moving down inside it keeps the menu
			// open.
			if (mouseIsInTheHouse) {
				rect(width-180, 0, 180, menuHeight);
				// The menu grows 12 px per frame, clamped between 40 and height; opening from 40
				// to 625 takes about 49 frames, and the list shows only once it reaches height.
				menuHeight += 12;
				menuHeight = constrain(menuHeight,40,height);
			} else {
				menuHeight -= 12;
				menuHeight = constrain(menuHeight,40,height);
				rect(width-180, 0, 180, menuHeight);
			}

			//Creates the arrow box and outlines the squares   
			fill(100);
			stroke(100);
			strokeWeight(3);

			textFont(BerlinSans, 18);
			text("Add a Fish", width-134, 25);

			line(width-154, 15, width-147, 22);
			line(width-147, 22, width-140, 15);
			line(width-154, 19, width-147, 26);
			line(width-147, 26, width-140, 19);

			line(width-49, 15, width-42, 22);
			line(width-42, 22, width-35, 15);
			line(width-49, 19, width-42, 26);
			line(width-42, 26, width-35, 19);

			strokeWeight(2);

			//Keeps these up and down arrows from being drawn until the menu is fully open
			if (menuHeight >= height) {
				stroke(topArrowColor);
				triangle(width-75, 42, width-65, 57, width-85, 57);
				stroke(bottomArrowColor);
				triangle(width-75, 607, width-65, 592, width-85, 592);             

				for (int i = 0; i < currencies.size(); i++) {
					Currency current = (Currency) currencies.get(i);
					current.render();
				}
			}
			strokeWeight(1);
		}

		public void mouseLogicMap(int mX, int mY){

			//for the custom menu interaction
			if (mouseIsInTheHouse) {
				// Each drawn row (yText 70 to 580) answers from yText-10 up to, not including, yText+5.
				if (mouseX > width-180 && mouseY >= 60 && mouseY < 585) {

					for (int i = 0; i < currencies.size(); i++) {
						Currency current = (Currency) currencies.get(i);

						if (mouseY >= current.yText-10 && mouseY < current.yText+5) {
							//a fish was selected from the list
							println("Fish "+i+" Has been selected");
							current.isSelected =! current.isSelected;

							if (current.isSelected) {
								// The currency index i is the key that removeBoid later matches
								// against arrayPosition.
								flock.addBoid(new Boid(i, current.fishName, current.fishName, current.getGoing, current.swimStrength));
							} else {
								flock.removeBoid(i);
							}
						}
					}
				}
				strokeWeight(1);

				//Up Arrow Condition
				if (!currencies.isEmpty() && mouseX <= width-65 && mouseX >= width-85 && mouseY >= 42 && mouseY <= 57) {
					Currency checker = (Currency) currencies.get(0);

					// Scroll up only while the first row sits above the visible top (yText under
					// 70). Every row moves together, so the 15 px spacing holds.
					if (checker.yText < 70) {
						//the up arrow is clicked and all members of the array get +15
						topArrowColor = color(255);
						bottomArrowColor = color(255);

						for (int i = 0; i < currencies.size(); i++) {
							Currency someCurrency = (Currency) currencies.get(i);
							someCurrency.yText = someCurrency.yText + 15;    
						}  
					} else {
						topArrowColor = color(100);
					}
				}

				//Down Arrow Condition
				if (!currencies.isEmpty() && mouseX <= width-65 && mouseX >= width-85 && mouseY >= 592 && mouseY <= 607) {
					Currency checker2 = (Currency) currencies.get(currencies.size()-1);
					// Scroll down only while the last row sits below the visible bottom (yText
					// over 585).
					if (checker2.yText > 585) {
						bottomArrowColor = color(255);
						topArrowColor = color(255);
						//the down arrow is clicked and all members of the array get -15
						for (int i = 0; i < currencies.size(); i++) {
							Currency someCurrency = (Currency) currencies.get(i);
							someCurrency.yText = someCurrency.yText - 15;  
						}
					} else {
						bottomArrowColor = color(100);
					}
				}
			}
		}
	}

	class SParticleSystem {
		ArrayList particles;        //An arraylist for all the particles
		PVector origin;             //An origin point for where particles are birthed
		PImage img;
		
		SParticleSystem(int num, PVector v, PImage img_) {
		  particles = new ArrayList();              //initialize the arraylist
		  origin = v.get();                         //Store the origin point
		  img = img_;
		  for (int i = 0; i < num; i++) {
		    particles.add(new SParticle(origin, img));    //add "num" amount of particles to the arraylist
		  }
		}
		
		public void run() {
		  // Cycle through the ArrayList backwards b/c we are deleting
		  for (int i = particles.size()-1; i >= 0; i--) {
		    SParticle p = (SParticle) particles.get(i);
		    p.run();
		    if (p.dead()) {
		      particles.remove(i);
		    }
		  }
		}
		
		public void addParticle() {
		  particles.add(new SParticle(origin, img));
		}
		
	}
	
	class SParticle {
		PVector loc;
		PVector vel;
		PVector acc;
		float timer;
		PImage img;
		
		SParticle(PVector l, PImage img_) {
		  acc = new PVector(0,0,0);
		  float vx = (float) generator.nextGaussian()*0.3f;
		  // Horizontal drift has a spread of 0.3; vertical speed has a mean of -1, so bubbles
		  // rise.
		  float vy = (float) generator.nextGaussian()*0.3f - 1.0f;
		  vel = new PVector(vx,vy,0);
		  loc = l.get();
		  timer = 100.0f;
		  img = img_;
		  hint(DISABLE_DEPTH_TEST);
		}
		
		public void run() {
		  update();
		  render();
		}
		
		// Method to update loc
		public void update() {
		  vel.add(acc);
		  loc.add(vel);
		  // A bubble lives 40 frames; its tint alpha falls from 97.5 to 0 over that span.
		  timer -= 2.5f;
		  acc.mult(0);
		}
		
		// Method to display
		public void render() {
		  hint(DISABLE_DEPTH_TEST);
		  imageMode(CORNER);
		  tint(255,timer);
		  // Offsets the image by (135, 460) from the particle location.
		  image(img, loc.x-135, loc.y-460);
		  noTint();
		}

		// Is the particle still useful?
		public boolean dead() {
		  if (timer <= 0.0f) {
		    return true;
		  } else {
		    return false;
		  }
		}
	}

	class ParticleSystem {
		ArrayList particles;
		int xMin;
		int yMin;
		int xMax;
		int yMax;
		int xSpeedMin;
		int xSpeed;
		int yStop;
		
		ParticleSystem(int xMinB, int yMinB,int xMaxB, int yMaxB, int xSpMin, int xSpB, int yStopB) {
		  xMin = xMinB;
		  yMin = yMinB;
		  xMax = xMaxB;
		  yMax = yMaxB;
		  xSpeedMin = xSpMin;
		  xSpeed = xSpB;
		  yStop = yStopB;
		  particles = new ArrayList();          //initialize the arraylist
		  particles.add(new Particle(new PVector(random(xMin,xMax),random(yMin,yMax)), xSpeedMin, xSpeed, yStop));    //add a particle to the array list
		}
		
		public void run() {
		  // Walks backwards so that removing index i does not skip the next particle.
		  for (int i = particles.size()-1; i >= 0; i--) {
		    Particle p = (Particle) particles.get(i);
		    p.run();
		    if (p.dead()) {
		      particles.remove(i);
		    }
		  }
		}
		
		public void addParticle() {
		  for (int i = 0; i < 2; i++) {
		    particles.add(new Particle(new PVector(random(xMin,xMax),random(yMin,yMax)), xSpeedMin, xSpeed, yStop));
		  }
		}
		
		public boolean dead() {
		  if (particles.isEmpty()) {
		    return true;
		  } else {
		    return false;
		  }
		}
	}

	class Particle {
		PVector loc;
		PVector vel;
		PVector acc;
		float r;
		float timer;
		int yStop;
		
		Particle(PVector l, int xSpeedMin, int xSpeed, int yStopB) {
		  acc = new PVector(0,0.1f);
		  vel = new PVector(random(xSpeedMin,xSpeed),random(-1,2));
		  loc = l.get();
		  r = 7.0f;
		  timer = 50.0f; //lifespan of the particle
		  yStop = yStopB;
		}
		
		public void run() {
		  update();
		  render();
		}
		
		// Method to update loc
		public void update() {
		  vel.add(acc);
		  loc.add(vel);
		  timer -= 1.0f;
		}
		
		// Method to display
		public void render() {
		  ellipseMode(CENTER);
		  stroke(255);
		  fill(255, 200);
		  ellipse(loc.x+10,loc.y,r,r);
		  ellipse(loc.x,loc.y,r,r);  
		  ellipse(loc.x-5,loc.y-5,r,r);
		  ellipse(loc.x,loc.y+15,r,r);
		  ellipse(loc.x-10,loc.y+15,r,r);
		}
		
		// Is the particle still useful?
		public boolean dead() {
		  // A particle dies after 50 frames or once it passes yStop; acc adds 0.1 px per frame
		  // downward.
		  if (timer <= 0.0f || loc.y > yStop) {
		    return true;
		  } else {
		    return false;
		  }
		}
	}

	// A Path is an arraylist of points (Path have waypoints)
	// (doesn't need to be a special class, here for better modularity, readability, and extensibility)
	class Path {  
		// Path is an ArrayList of points (PVector objects)
		ArrayList points;
		float radius;
    
		Path() {
		  radius = 15;
		  points = new ArrayList();
		}
  
		// Add a new points to the path
		public void addPoint(float x, float y) {
		  PVector point = new PVector(x,y);
		  points.add(point);
		}
  
		public void display() {
			noStroke();
	    
			if (debug) {
				//draws out the points as a series of ellipses and tracks movement
				for (int i = 0; i < points.size(); i++) {
					PVector point = (PVector) points.get(i);
					fill(255);
					noStroke();
					ellipse(point.x,point.y,radius*2,radius*2);
				}

				// Draw the borders
				for (int i = 0; i < points.size()-1; i++) {

					PVector start = (PVector) points.get(i);
					PVector end = (PVector) points.get(i+1);
					
					// A vector that points from start to end
					PVector dir = PVector.sub(end,start);
					// Get perpendicular vector and scale it to width
					PVector perp = new PVector(dir.y,-dir.x);
					perp.normalize();
					perp.mult(radius);

					// Polygon for each segment
					PVector a = PVector.add(start,perp);
					PVector b = PVector.add(end,perp);
					PVector c = PVector.sub(end,perp);
					PVector d = PVector.sub(start,perp);
					
					fill(255);
					noStroke();
					beginShape();
					vertex(a.x,a.y);
					vertex(b.x,b.y);
					vertex(c.x,c.y);
					vertex(d.x,d.y);
					endShape();
				}
			}
			// Draw thick line for radius
			stroke(0);
			noFill();
  
			beginShape();
			for (int i = 0; i < points.size(); i++) {
				PVector v = (PVector) points.get(i);
				vertex(v.x,v.y);
			}
			endShape();
		  
		}
	}

	static public void main(String args[]) {
		PApplet.main(new String[] { "--bgcolor=#e0dfe3", "fish_rich36" });
	}
}
