/*
 * Holds one configured item action: an ActionType tag plus the command, menu, message and server
 * strings and a console flag. All fields are final and set once in the constructor, so an instance
 * never changes after it is built.
 */
package com.lanlabex.aqualobby.data;

public class ItemAction {
    public enum ActionType {
        NONE,
        COMMAND,
        OPEN_MENU,
        CLOSE_MENU,
        MESSAGE,
        SERVER
    }

    private final ActionType type;
    private final String command;
    private final String menu;
    private final boolean asConsole;
    private final String message;
    private final String server;

    /**
     * Stores every argument exactly as passed, with no checks. A null type is kept, and so are
     * values that do not match the type, such as a menu name on a COMMAND action.
     */
    public ItemAction(ActionType type, String command, String menu, boolean asConsole, String message, String server) {
        this.type = type;
        this.command = command;
        this.menu = menu;
        this.asConsole = asConsole;
        this.message = message;
        this.server = server;
    }

    public ActionType getType() { return type; }
    public String getCommand() { return command; }
    public String getMenu() { return menu; }
    public boolean isAsConsole() { return asConsole; }
    public String getMessage() { return message; }
    public String getServer() { return server; }
}
