import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

/**
 * MIDlet main class for the chess game.
 * Creates and manages the game screen and handles command events.
 */
public class SM extends MIDlet implements CommandListener {

    private Command menuCommand = new Command("\u041c\u0435\u043d\u044e", Command.SCREEN, 3);
    private Command exitCommand = new Command("\u0412\u044b\u0445\u043e\u0434", Command.SCREEN, 3);
    private ScreenManager screen;

    public final void startApp() {
        // The existing ScreenManager is kept across resumes, so game state is not rebuilt.
        if (screen != null) return; // resumed after pauseApp: keep the game going on
        screen = new ScreenManager();
        screen.setup(this);

        // Commands are matched by identity in commandAction, so the same field instances must be
        // the ones added.
        screen.addCommand(menuCommand);
        screen.setCommandListener(this);

        Display.getDisplay(this).setCurrent(screen);
    }

    public final void pauseApp() {
    }

    public final void destroyApp(boolean unconditional) {
        // Clearing the current display releases the canvas before the gc hint.
        Display.getDisplay(this).setCurrent(null);
        System.gc();
    }

    public final void commandAction(Command command, Displayable displayable) {
        if (command == menuCommand) {
            screen.showMenu();
        } else if (command == exitCommand) {
            screen.quit();
        }
    }
}
