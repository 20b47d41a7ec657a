/*
 * Shows each player a small HUD panel with the temperature at their position, and keeps whether
 * that panel is shown in a per-world SQLite table keyed by player UID. On enable the listener is
 * registered, a repeating timer starts and the table is created if it is absent. On connect ui()
 * builds the panel and its label and stores both as player attributes, then vis() reads or inserts
 * the player's row to set visibility. The timer and the command handler find the panel and label
 * later through those attributes, and /Weather Show and Hide write the new setting through
 * storevis().
 */
package BriteDex;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import net.risingworld.api.Plugin;
import net.risingworld.api.Server;
import net.risingworld.api.Timer;
import net.risingworld.api.World;
import net.risingworld.api.database.Database;
import net.risingworld.api.events.EventMethod;
import net.risingworld.api.events.Listener;
import net.risingworld.api.events.player.PlayerCommandEvent;
import net.risingworld.api.events.player.PlayerConnectEvent;
import net.risingworld.api.events.player.PlayerSpawnEvent;
import net.risingworld.api.objects.Player;
import net.risingworld.api.ui.UIElement;
import net.risingworld.api.ui.UILabel;
import net.risingworld.api.ui.style.Pivot;

public class tellabex extends Plugin implements Listener{
    public Timer weathertimer;
    /**
     * Overwritten with the player of each connect or spawn event; the methods that do the work
     * take the player as a parameter instead of reading this.
     */
    public Player player;
    /**
     * Evaluated once when the plugin object is created; it names the subfolder under the plugin
     * path that holds weatherhud.db, so each world gets its own file.
     */
    String WorldName = World.getName();
    
    public void onEnable(){ 
        registerEventListener(this); 
        createTimer();
        
        //Prepares the database file
        try (Database weatherhud = getSQLiteConnection(getPath() + "/"  + WorldName + "/weatherhud.db")) {
            // IF NOT EXISTS makes this a no-op on later starts, so stored settings survive a
            // restart.
            weatherhud.execute("CREATE TABLE IF NOT EXISTS `weather` "
                    + "(`ID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                    + "`playerid` BIGINT, "
                    + "`isvis` INTEGER)");
            System.out.println("WeatherHud.db loaded");
        }
        
        
    
    }
      
    
    public void onDisable(){
        
    }
    
    
    @EventMethod
    public void playerConnect(PlayerConnectEvent evt) throws SQLException{
        player = evt.getPlayer();
        // ui() builds the HUD and applies the stored visibility, so the attributes that the timer
        // and the commands read exist from this point on.
        ui(player);
    }
    
    
    @EventMethod
    public void playerspawn(PlayerSpawnEvent evt){
        player = evt.getPlayer();
        player.sendTextMessage("<color=yellow>Type /Weather Help in chat for Time Hud info</color>");
    
    }
 
    
    /**
     * Same visibility rule as the time hud: isvis 0 shows the panel, 1 hides it, and when the
     * player has no row one is inserted with 0. ui() must set the "weatherpanel" attribute
     * before calling this.
     */
    public void vis(Player player) throws SQLException {
       // The UID string is parsed to match the BIGINT playerid column; a non-numeric UID throws
       // NumberFormatException.
       long playerid = Long.parseLong(player.getUID());
       UIElement weatherpanel = player.getAttribute("weatherpanel");
       Database weatherhud = getSQLiteConnection(getPath() + "/" + WorldName + "/weatherhud.db");  
       int isvis;
       
           // Listing the already-open connection in the try header closes it together with the
           // result set at the end of the block, after any insert.
           try (weatherhud; ResultSet result = weatherhud.executeQuery("SELECT * FROM `weather` WHERE `playerid` = '" + playerid + "'")) {
                if (result.next()) {
                   // Values other than 0 and 1 leave the panel as ui() created it, which is
                   // visible.
                   isvis = result.getInt("isvis");
                   
                   
                   if(isvis == 0){
                       weatherpanel.setVisible(true);
                   }
                   if(isvis == 1){
                       weatherpanel.setVisible(false);
                       }
                }  else if(!result.next()) {
                   //no stored setting yet, default to visible
                   isvis = 0;
                   // The row is created here because storevis() only updates existing rows and
                   // never inserts.
                   weatherhud.execute("INSERT INTO `weather`(playerid, isvis)values('" + playerid + "', '" + isvis + "')");
                   weatherpanel.setVisible(true);
            }

       }
        
    }
    
    
    /**
     * Every 5 seconds writes the temperature at each online player's position into their "temp"
     * label, which ui() sets.
     */
    public void createTimer(){
        // Each tick reads positions afresh, so the label follows a moving player with up to five
        // seconds of lag.
        weathertimer = new Timer(5.0f, 0.0f, -1, () -> {
            for (Player player : Server.getAllPlayers()) {
                UILabel temp = player.getAttribute("temp");
                // Null until ui() has run for this player.
                if (temp != null) {
                    float temperature = World.getTemperature(player.getPosition().x, player.getPosition().y, player.getPosition().z);
                    // The float is printed unrounded, e.g. 21.5 gives "Temp: 21.5 C".
                    temp.setText("<color=white>Temp: " + String.valueOf(temperature) + " C</color>");
                }
            }
        }); weathertimer.start();
    }
    
    /**
     * Each call builds a new panel and label and stores them over any earlier attributes; the
     * closing vis() call may then hide the panel again.
     */
    public void ui(Player player) throws SQLException{
        
        //gets weather
        float temperature = World.getTemperature(player.getPosition().x, player.getPosition().y, player.getPosition().z);
        
             
            
        UIElement weatherpanel = new UIElement();
        weatherpanel.setPivot(Pivot.UpperLeft);
        // The false flag gives pixel units for the panel, while the label below passes true and is
        // placed relative to the panel.
        weatherpanel.setPosition(5.0f, 15.0f, false);
        weatherpanel.setSize(150, 60, false);
        weatherpanel.setBackgroundColor(0,0,0, 0.7f);
        weatherpanel.setBorder(3);
        weatherpanel.setBorderColor(255);
        weatherpanel.setBorderEdgeRadius(5.0f, true);
        weatherpanel.setVisible(true);
        player.addUIElement(weatherpanel);
        
        
        
        UILabel temp = new UILabel();
	temp.setSize(100.0f, 5.0f, true);
	// With the MiddleCenter pivot, 50 across and 14 down put the label's midpoint at the panel's
	// horizontal centre, near its top.
	temp.setPosition(50.0f, 14.0f, true);
        temp.setText("<color=white>Temp: " + String.valueOf(temperature) + " C</color>");
	temp.setFontSize(15.0f);
	temp.setPivot(Pivot.MiddleCenter);
        temp.setVisible(true);
	weatherpanel.addChild(temp);
        player.setAttribute("temp", temp);
        
        player.setAttribute("weatherpanel", weatherpanel);
        vis(player);
        

    
        
    }
    
    
    @EventMethod
    public void onCommand(PlayerCommandEvent command) throws SQLException {
        Player player = command.getPlayer();
        long playerid = Long.parseLong(player.getUID());
        UIElement weatherpanel = player.getAttribute("weatherpanel");
        
        // Splits on single spaces, so "/Weather  Hide" with two spaces yields an empty second word
        // and matches nothing.
        String[] cmd = command.getCommand().split(" ");
        
        //WEATHER HUD COMMANDS
        if (cmd[0].equalsIgnoreCase("/Weather") && cmd.length > 1) {
            try (Database weatherhud = getSQLiteConnection(getPath() + "/" + WorldName + "/weatherhud.db")) {
                //SHOW COMMAND
                if (cmd[1].equalsIgnoreCase("Show")) {
                    // The stored 0 makes vis() show the panel again on the next connect.
                    weatherpanel.setVisible(true);
                    storevis(weatherhud, playerid, 0);
                }
                //HIDE COMMAND
                if (cmd[1].equalsIgnoreCase("Hide")) {
                    weatherpanel.setVisible(false);
                    storevis(weatherhud, playerid, 1);
                }
            }
            //HELP COMMAND
            //sends help text
            if (cmd[1].equalsIgnoreCase("Help")) {
                player.sendTextMessage("<color=yellow>/Weather Hide to hide hud</color>");
                player.sendTextMessage("<color=yellow>/Weather Show to show hud</color>");
            }
        }
        
    }
    
    
    /**
     * Writes through bound parameters; for a player with no row the UPDATE matches zero rows and
     * nothing is stored.
     */
    private void storevis(Database weatherhud, long playerid, int isvis) throws SQLException {
        try (PreparedStatement update = weatherhud.getConnection().prepareStatement("UPDATE `weather` SET isvis = ? WHERE playerid = ?")) {
            update.setInt(1, isvis);
            update.setLong(2, playerid);
            update.executeUpdate();
        }
    }
    

    
    
}
