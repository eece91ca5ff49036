/*
 * Drives the simulation's run controls from a bar of five image buttons: stop, start, pause,
 * single step and time interval step. The inner listener owns the buttons, a new GuiEngineLink and
 * a started flag. It turns mouse presses into armed or activated buttons, and actions into calls
 * on the link. Each mode change also updates shared state elsewhere: the status title, the west
 * panel, menu items and the store shortcut. This keeps the whole window consistent with whether a
 * run is idle, running or paused. The public methods of the outer panel simply forward to the
 * listener.
 */
package sim;

import java.awt.FlowLayout;
import java.awt.Panel;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import sim.util.SimButton;
import sim.util.SimButtonListener;

/**
 * the shortcuts on the main run bar
 */
public class RunShortcut extends Panel {

  // the currently running simulation
  public static Thread PLAY_THREAD = null;
  // the link between the running simulation and the gui
  public static GuiEngineLink LINK = null;

  // private button listener
  private RunShortcutListener listener;

  // construct the run shortcut bar
  public RunShortcut() {
    // Buttons sit left-aligned with an 8 pixel horizontal gap and no vertical gap.
    setLayout(new FlowLayout(FlowLayout.LEFT, 8, 0));
  }

  // called when the shortcut bar is added to the parent
  public void addNotify() {
    super.addNotify();
    // The listener, and with it the buttons and the link, is created only here; until then
    // listener is null, so halt, play and the other forwarding methods must only be called after
    // the bar is added to a parent.
    listener = new RunShortcutListener(this);
  }

  // halt the shortcuts
  public void halt() {
    listener.halt();
  }

  // called when run is pressed
  public void play() {
    listener.play();
  }

  // stop the simulation from running
  public void stop() {
    listener.stop();
  }

  // pause the simulation from running
  public void pause() {
    listener.pause();
  }

  // step through in time steps
  public void timeStep() {
    listener.timeStep();
  }

  // complete one full simulation step
  public void singleStep() {
    listener.singleStep();
  }

  /**
   * Holds the buttons and run state, and handles both their mouse input and the actions they fire.
   */
  private class RunShortcutListener
      extends SimButtonListener {

    // the buttons on the run bar
    private SimButton play;
    private SimButton playSlow;
    private SimButton pause;
    private SimButton step;
    private SimButton stop;

    // keep if the last mouse down button was up or down
    private boolean buttonUpOnLastMouseDown;

    // keep if the simulation is started or pause the shortcut bar does not
    // always set the top menu bar so need to keep track of if it should
    // restore it to its normal state
    private boolean started;

    // the link the buttons control
    private GuiEngineLink link;

    /**
     * Buttons go in an inner panel with no gaps so they sit together, and the new link is
     * published in RunShortcut.LINK for other code to reach.
     */
    public RunShortcutListener(RunShortcut parent) {
      Panel p = new Panel(new FlowLayout(FlowLayout.LEFT, 0, 0));
      parent.add(p);
      // initialise the status's of the shortcut bar
      buttonUpOnLastMouseDown = true;
      started = false;
      // create a new link for the buttons to listen too
      link = new GuiEngineLink();
      RunShortcut.LINK = link;
      // set the the stop button
      stop = new SimButton("sim/images/Stop.png", "Stop", NorthPanel.BUBBLE_WAIT);
      stop.setListener(this);
      p.add(stop);
      // set the run button
      play = new SimButton("sim/images/Play.png", "Start", NorthPanel.BUBBLE_WAIT);
      play.setListener(this);
      p.add(play);
      // set the pause button
      pause = new SimButton("sim/images/Pause.png", "Pause", NorthPanel.BUBBLE_WAIT);
      pause.setListener(this);
      p.add(pause);
      // set the run single step button
      step = new SimButton("sim/images/Step.png", "Single step", NorthPanel.BUBBLE_WAIT);
      step.setListener(this);
      p.add(step);
      // set the run time step button
      playSlow = new SimButton("sim/images/PlaySlow.png",
                               "Time interval step", NorthPanel.BUBBLE_WAIT);
      playSlow.setListener(this);
      p.add(playSlow);
      // set up the initial button state
      stop.setEnabled(false);
      // Nothing runs yet, so only start, single step and time interval step are usable.
      pause.setEnabled(false);
    }

    // called when an action is performed on the shortcut bar
    // and a button is pressed
    public void actionPerformed(ActionEvent e) {
      // Buttons are matched by identity, and a source that is none of the five is ignored.
      SimButton ib = (SimButton) e.getSource();
      if (ib == play) {
        play();
      }
      else if (ib == stop) {
        stop();
      }
      else if (ib == pause) {
        pause();
      }
      else if (ib == step) {
        singleStep();
      }
      else if (ib == playSlow) {
        timeStep();
      }
    }

    // a button has been released and activated
    public void activate(SimButton ib) {
      // Disarming right after firing means a later click event for the same press finds the button
      // unarmed, so mouseReleased and mouseClicked together fire the action only once.
      ib.processActionEvent();
      ib.setArmed(false);
    }

    // arm the button activating it if released while over the button
    public void arm(SimButton ib) {
      ib.setArmed(true);
    }

    // disarm the button
    public void disarm(SimButton ib) {
      ib.setArmed(false);
    }

    // mouse pressed go into a depressed state if the button is enabled and raised
    public void mousePressed(MouseEvent event) {
      SimButton ib = (SimButton) event.getSource();
      // Only an enabled, raised button reacts. Its state after the inset is recorded so that
      // mouseDragged can redraw it.
      if (ib.isEnabled() && ib.isRaised()) {
        ib.paintInset();
        buttonUpOnLastMouseDown = ib.isRaised();
        arm(ib);
      }
    }

    // the mouse click listener
    public void mouseClicked(MouseEvent event) {
      SimButton ib = (SimButton) event.getSource();
      if (ib.isEnabled() && ib.isArmed()) {
        activate(ib);
      }
    }

    // called when released from the button
    // if the button is still armed and the mouse is still located on the button
    // activate the pressed button
    public void mouseReleased(MouseEvent event) {
      SimButton ib = (SimButton) event.getSource();
      Point pt = event.getPoint();
      // A release outside the button's bounds fires nothing.
      if (ib.contains(pt.x, pt.y)) {
        mouseClicked(event);
      }
    }

    // called when the mouse is dragged and keeps track of if the mouse is moved on
    // and off the button
    public void mouseDragged(MouseEvent event) {
      SimButton ib = (SimButton) event.getSource();
      // buttonUpOnLastMouseDown chooses the look shown inside the bounds and the opposite look
      // outside, so dragging on and off redraws an armed button.
      if (ib.isEnabled() && ib.isArmed()) {
        Point loc = event.getPoint();
        if (ib.contains(loc.x, loc.y)) {
          if (buttonUpOnLastMouseDown) {
            if (!ib.isRaised()) {
              ib.paintRaised();
            }
          }
          else {
            if (ib.isRaised()) {
              ib.paintInset();
            }
          }
        }
        else {
          if (buttonUpOnLastMouseDown) {
            if (ib.isRaised()) {
              ib.paintInset();
            }
          }
          else {
            if (!ib.isRaised()) {
              ib.paintRaised();
            }
          }
        }
      }
    }

    // start running the simulation in real time mode
    public void play() {

      // Play stays inset while a real-time run goes on; stop and halt check this to tell which
      // mode was active.
      if (play.isRaised()) {
        play.paintInset();
      }

      step.setEnabled(false);
      playSlow.setEnabled(false);
      // The first start from idle enables stop and pause, locks the editing controls and resets
      // the link's time to 0.0. If already started, this resumes from a pause, so only pause is
      // raised.
      if (!started) {
        started = true;
        stop.setEnabled(true);
        pause.setEnabled(true);
        SouthPanel.STATUS_BOX.setTitle("Simulating");
        link.setRealTime(0.0);
        MainWindow.WEST_PANEL.setEnabled(false);
        SimMenuBar.STOP.setEnabled(true);
        SimMenuBar.ATTRIBUTE.setEnabled(false);
        NorthPanel.STORE_SHORTCUT.setEnabled(false);
      }
      else {
        pause.paintRaised();
      }
      // The menu mirrors the buttons: step, time step and run are off, and pause is on.
      link.play();
      SimMenuBar.STEP.setEnabled(false);
      SimMenuBar.TIME_STEP.setEnabled(false);
      SimMenuBar.RUN.setEnabled(false);
      SimMenuBar.PAUSE.setEnabled(true);
    }

    // the stop button was clicked
    public void stop() {
      // If play is inset, a real-time run was going, so the run menu items are restored here;
      // otherwise pause was left inset by a step mode or a pause, and it is raised.
      started = false;
      stop.setEnabled(false);
      stop.paintRaised();
      if (play.isInset()) {
        play.paintRaised();
        pause.setEnabled(false);
        SimMenuBar.PAUSE.setEnabled(false);
        SimMenuBar.STEP.setEnabled(true);
        SimMenuBar.TIME_STEP.setEnabled(true);
        SimMenuBar.RUN.setEnabled(true);
      }
      else {
        pause.setEnabled(false);
        pause.paintRaised();
      }
      // Whatever mode ran, the bar returns to the idle state the constructor sets up, with editing
      // enabled again.
      step.setEnabled(true);
      playSlow.setEnabled(true);
      link.stop();
      MainWindow.WEST_PANEL.setEnabled(true);
      SimMenuBar.STOP.setEnabled(false);
      SimMenuBar.ATTRIBUTE.setEnabled(true);
      NorthPanel.STORE_SHORTCUT.setEnabled(true);
    }

    // the pause button was clicked
    public void pause() {
      if (pause.isRaised()) {
        pause.paintInset();
      }
      // Pausing raises play and re-enables both step modes, so any of them can resume the run.
      play.paintRaised();
      playSlow.setEnabled(true);
      step.setEnabled(true);
      link.pause();
      SimMenuBar.STEP.setEnabled(true);
      SimMenuBar.TIME_STEP.setEnabled(true);
      SimMenuBar.RUN.setEnabled(true);
      SimMenuBar.PAUSE.setEnabled(false);
    }

    // start running the simulation in time interval step mode
    public void timeStep() {
      // Time step acts as a momentary button, so it is raised at once. Starting from idle shows
      // pause inset, because between intervals the run sits paused.
      playSlow.paintRaised();
      if (!started) {
        started = true;
        stop.setEnabled(true);
        pause.setEnabled(true);
        pause.paintInset();
        SouthPanel.STATUS_BOX.setTitle("Simulating");
        link.setRealTime(0.0);
        MainWindow.WEST_PANEL.setEnabled(false);
        SimMenuBar.STOP.setEnabled(true);
        SimMenuBar.ATTRIBUTE.setEnabled(false);
        NorthPanel.STORE_SHORTCUT.setEnabled(false);
      }
      // Each press asks the link for another interval, whether or not this press started the run.
      link.slowPlay();
    }

    // start running the simulation in single step mode
    public void singleStep() {
      // Same set-up as timeStep, but each press makes one call to link.step.
      step.paintRaised();
      if (!started) {
        started = true;
        stop.setEnabled(true);
        pause.setEnabled(true);
        pause.paintInset();
        SouthPanel.STATUS_BOX.setTitle("Simulating");
        link.setRealTime(0.0);
        MainWindow.WEST_PANEL.setEnabled(false);
        SimMenuBar.STOP.setEnabled(true);
        SimMenuBar.ATTRIBUTE.setEnabled(false);
        NorthPanel.STORE_SHORTCUT.setEnabled(false);
      }
      link.step();
    }

    // simulation halted
    public void halt() {
      // Resets the interface just as stop does; the only difference is that it calls link.halt
      // instead of link.stop.
      started = false;
      stop.setEnabled(false);
      stop.paintRaised();
      if (play.isInset()) {
        play.paintRaised();
        pause.setEnabled(false);
        SimMenuBar.PAUSE.setEnabled(false);
        SimMenuBar.STEP.setEnabled(true);
        SimMenuBar.TIME_STEP.setEnabled(true);
        SimMenuBar.RUN.setEnabled(true);
      }
      else {
        pause.setEnabled(false);
        pause.paintRaised();
      }
      step.setEnabled(true);
      playSlow.setEnabled(true);
      link.halt();
      MainWindow.WEST_PANEL.setEnabled(true);
      SimMenuBar.STOP.setEnabled(false);
      SimMenuBar.ATTRIBUTE.setEnabled(true);
      NorthPanel.STORE_SHORTCUT.setEnabled(true);
    }

  }

}
