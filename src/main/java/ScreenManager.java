/**
 * ScreenManager manages screen transitions in the game.
 * Holds references to all screens and provides methods to switch between them.
 */
public final class ScreenManager extends ChessCanvas {

    /**
     * Each screen field starts null, is created by the first navigate that needs it, and is then
     * reused. Screens therefore keep their fields, such as selection or scroll position, between
     * visits.
     */
    private IntroScreen introScreen = null;
    private SettingsScreen settingsScreen;
    private MainMenuScreen mainMenu = null;
    /**
     * Not changed anywhere in this class, so init starts on the intro screen.
     */
    private boolean showIntro = true;
    private RulesScreen rulesScreen = null;
    private AboutScreen aboutScreen = null;
    private OptionsScreen optionsScreen = null;
    private BoardScreen boardScreen = null;
    private MoveScreen moveScreen = null;
    private GameOverScreen gameOverScreen = null;
    /**
     * Tells case 21 whose move just finished. It is true when the completed move is White's, and
     * is reset to true whenever a game starts or resumes.
     */
    private boolean playerTurn = true;

    /**
     * Stores this manager on the engine and picks the first screen directly, without calling
     * activate on it.
     */
    public final void init() {
        super.engine.screenManager = this;

        if (showIntro) {
            introScreen = new IntroScreen();
            super.currentScreen = introScreen;
        } else {
            settingsScreen = new SettingsScreen();
            super.currentScreen = settingsScreen;
        }
    }

    public final void showMenu() {
        navigate(3);
    }

    public final void quit() {
        navigate(0);
    }

    /**
     * activate runs before the screen becomes current, so its dirty flag and counters are reset
     * before its first paint.
     */
    private void show(GameScreen screen) {
        screen.activate();
        super.currentScreen = screen;
    }

    /**
     * A single GameOverScreen is reused for every result; only its message changes.
     */
    private void showMessage(String text) {
        if (gameOverScreen == null) {
            gameOverScreen = new GameOverScreen();
        }
        gameOverScreen.message = text;
        show(gameOverScreen);
    }

    /**
     * Dispatches on an integer target, and a target not listed does nothing. Screen targets create
     * their screen if needed and show it. Targets 10, 11 and 12 set up the game before showing the
     * board. Target 21 advances the turn cycle after a move.
     */
    public final void navigate(int target) {
        switch (target) {
            case 0: // Exit
                // State is saved before notifyDestroyed so it can be reloaded by target 2 on a
                // later run.
                super.engine.saveState();
                super.engine.midlet.notifyDestroyed();
                break;
            case 1: // Settings
                if (settingsScreen == null) {
                    settingsScreen = new SettingsScreen();
                }
                show(settingsScreen);
                break;
            case 2: // Load state, then main menu
                super.engine.loadState();
                if (mainMenu == null) {
                    mainMenu = new MainMenuScreen();
                }
                show(mainMenu);
                break;
            case 3: // Menu
                // A menu request made while the settings or intro screen is current leaves that
                // screen in place.
                if (super.currentScreen == settingsScreen || super.currentScreen == introScreen) {
                } else {
                    if (mainMenu == null) {
                        mainMenu = new MainMenuScreen();
                    }
                    show(mainMenu);
                }
                break;
            case 10: // Start auto game
                // The auto game resets the board but keeps the history. Target 11 also clears the
                // history, and target 12 calls history.restore instead of resetting the board.
                super.engine.autoPlay = true;
                super.engine.board.reset();
                playerTurn = true;
                if (boardScreen == null) {
                    boardScreen = new BoardScreen();
                }
                show(boardScreen);
                break;
            case 11: // new game
                super.engine.autoPlay = false;
                super.engine.board.reset();
                super.engine.history.clear();
                playerTurn = true;
                if (boardScreen == null) {
                    boardScreen = new BoardScreen();
                }
                show(boardScreen);
                break;
            case 12: // continue game
                super.engine.autoPlay = false;
                super.engine.history.restore();
                playerTurn = true;
                if (boardScreen == null) {
                    boardScreen = new BoardScreen();
                }
                show(boardScreen);
                break;
            case 13: // Options
                if (optionsScreen == null) {
                    optionsScreen = new OptionsScreen();
                }
                show(optionsScreen);
                break;
            case 14: // Rules
                if (rulesScreen == null) {
                    rulesScreen = new RulesScreen();
                }
                show(rulesScreen);
                break;
            case 20: // Move screen
                // Outside autoplay, records the computer's current move before showing the move
                // screen.
                if (!super.engine.autoPlay) {
                    super.engine.history.add(((AiPlayer)super.engine.computer).move);
                }

                if (moveScreen == null) {
                    moveScreen = new MoveScreen();
                }
                show(moveScreen);
                break;
            case 21: // A move has been made
                // The board is snapshotted into lastPosition and the cursor reset before the
                // referee checks the side that just moved. Example: White moves, checkAfterWhite
                // returns false, so the computer plays, its move is recorded and MoveScreen is
                // shown. The next target 21 has playerTurn false, checks Black, saves state
                // outside autoplay and returns to the board for White.
                super.engine.lastPosition.store(super.engine.board);
                super.engine.cursor.reset();
                if (playerTurn) {
                    if (super.engine.referee.checkAfterWhite(super.engine.board)) {
                        // When the referee ends the game, its checkmate flag picks the win
                        // message; otherwise the second message is shown.
                        if (super.engine.referee.checkmate) {
                            showMessage("\u0411\u0415\u041b\u042b\u0415 \u0412\u042b\u0418\u0413\u0420\u0410\u041b\u0418");
                        } else {
                            showMessage("\u041d\u0418\u0427\u042c\u042f");
                        }
                    } else {
                        playerTurn = false;
                        // The computer searches and applies its move with the sides swapped. The
                        // second swap restores the normal orientation before anything is shown.
                        super.engine.board.swapSides();
                        super.engine.computer.think(super.engine.board);
                        ((AiPlayer)super.engine.computer).move.apply();
                        super.engine.board.swapSides();

                        // Record the computer's move outside autoplay
                        if (!super.engine.autoPlay) {
                            super.engine.history.add(((AiPlayer)super.engine.computer).move);
                        }
                        show(moveScreen);
                    }
                } else {
                    if (super.engine.referee.checkAfterBlack(super.engine.board)) {
                        if (super.engine.referee.checkmate) {
                            showMessage("\u0427\u0401\u0420\u041d\u042b\u0415 \u0412\u042b\u0418\u0413\u0420\u0410\u041b\u0418");
                        } else {
                            showMessage("\u041d\u0418\u0427\u042c\u042f");
                        }
                    } else {
                        // State is saved only after the computer's reply completes a move pair,
                        // and only outside autoplay.
                        if (!super.engine.autoPlay) {
                            super.engine.saveState();
                        }
                        playerTurn = true;
                        show(boardScreen);
                    }
                }
                break;
            case 911: // About from system menu
                if (aboutScreen == null) {
                    aboutScreen = new AboutScreen();
                }
                show(aboutScreen);
                break;
        }
    }
}
