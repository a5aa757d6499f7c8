import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

/**
 * The form that sends a finished game's total to the score server. The name and email it keeps
 * also go with the GLOBAL SCORECARD request.
 */
final class SubmitForm extends Form implements CommandListener {
    /**
     * Both stay empty until a Submit and go back to empty on clear.
     */
    String playerName = "", playerEmail = "";
    private final MedalChase2 game;
    /**
     * Names take up to 30 characters and addresses up to 60.
     */
    private final TextField nameField = new TextField("Name", "", 30, TextField.ANY);
    private final TextField emailField = new TextField("Email", "", 60, TextField.EMAILADDR);
    private final Command submitCommand = new Command("Submit", Command.OK, 1);
    private final Command backCommand = new Command("Back", Command.BACK, 1);

    SubmitForm(MedalChase2 game) {
        super("Submit Score");
        this.game = game;
        append(nameField);
        append(emailField);
        addCommand(submitCommand);
        addCommand(backCommand);
        setCommandListener(this);
    }

    /** Empties both fields and both Strings. */
    void clear() {
        nameField.setString("");
        emailField.setString("");
        playerName = "";
        playerEmail = "";
    }

    /**
     * Back clears the form. Submit with an empty name shows an alert and stays on the form; else
     * it sends the score. Both then return to the main menu.
     */
    public void commandAction(Command c, Displayable d) {
        if (c == submitCommand) {
            playerName = nameField.getString();
            playerEmail = emailField.getString();
            if (playerName.length() == 0) {
                // The alert returns to this form when dismissed, and the typed fields are kept.
                game.display.setCurrent(new Alert("Submit Score", "Please enter your name.", null, AlertType.ERROR), this);
                // Returning here skips the menu switch, so an empty name sends nothing.
                return;
            }
            // The send blocks the thread that runs the command until the server answers or the
            // request fails.
            sendScore();
        } else {
            clear();
        }
        // Both Back and a sent score land on main-menu state 2.
        MedalChase2.screenState = 2;
        game.display.setCurrent(game.menuScreen);
    }

    private void sendScore() {
        HttpConnection connection = null;
        try {
            // Name and email are URL-encoded; the score goes as a plain decimal int.
            connection = (HttpConnection) Connector.open("http://www.brightplay.example/backend/globalhighscore.asp?game=MedalChase2&name="
                    + GameScreen.urlEncode(playerName) + "&email=" + GameScreen.urlEncode(playerEmail) + "&score=" + game.gameplay.score);
            // Reading the response code is what sends the request. The code itself is ignored, and
            // failures are only printed.
            connection.getResponseCode();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // The connection is closed even when the request failed.
            try {
                if (connection != null) {
                    connection.close();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
