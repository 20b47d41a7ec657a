/*
 * Shows each player a small HUD panel with the in-game year, month, day and clock, and keeps
 * whether that panel is shown in a per-world SQLite table keyed by player UID. On enable the
 * listener is registered, a repeating timer starts and the table is created if it is absent. On
 * connect ui() builds the panel and four labels and stores them as player attributes, then calls
 * vis() to apply the stored visibility and update() to refresh every connected player. The timer
 * calls update() on each tick, and /Time Show and Hide change the panel and rewrite the player's
 * stored setting.
 */
package TellaBex;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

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
import net.risingworld.api.objects.Time;
import net.risingworld.api.ui.UIElement;
import net.risingworld.api.ui.UILabel;
import net.risingworld.api.ui.style.Pivot;

public class tellabex extends Plugin implements Listener{
    /**
     * Set in createTimer(); it drives the periodic update() calls.
     */
    public Timer caltimer;
    /**
     * Overwritten with the player of each connect or spawn event; the methods that do the work
     * take the player as a parameter instead.
     */
    public Player player;
    /**
     * Evaluated once when the plugin object is created; it names the subfolder that holds
     * timehud.db, so each world keeps separate settings.
     */
    String WorldName = World.getName();
    
    public void onEnable(){ 
        registerEventListener(this); 
        createTimer();
        
        //Prepares the database file
        try (Database timehud = getSQLiteConnection(getPath() + "/"  + WorldName + "/timehud.db")) {
            // IF NOT EXISTS leaves an existing table and its rows untouched on later starts.
            timehud.execute("CREATE TABLE IF NOT EXISTS `timehud` "
                    + "(`ID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                    + "`playerid` BIGINT, "
                    + "`isvis` INTEGER)");
            System.out.println("TimeHud.db loaded");
        }
        
        
    
    }
      
    
    public void onDisable(){
        
    }
    
    
    @EventMethod
    public void playerConnect(PlayerConnectEvent evt) throws SQLException{
        player = evt.getPlayer();
        // Building the HUD here means "calpanel" and the label attributes exist before any /Time
        // command from this player.
        ui(player);
    }
    
    
    @EventMethod
    public void playerspawn(PlayerSpawnEvent evt){
        player = evt.getPlayer();
        // Only a chat hint; the HUD itself is built on connect.
        player.sendTextMessage("<color=yellow>Type /Time Help in chat for Time Hud info</color>");
    
    }
 
    
    /**
     * Reads the player's row: isvis 0 shows the "calpanel" panel and 1 hides it, and with no row
     * one is inserted with 0 and the panel is shown. ui() stores "calpanel" before calling this.
     */
    public void vis(Player player) throws SQLException {
       // The UID string is parsed to match the BIGINT playerid column; a non-numeric UID throws
       // NumberFormatException.
       long playerid = Long.parseLong(player.getUID());
       UIElement calpanel = player.getAttribute("calpanel");
       Database timehud = getSQLiteConnection(getPath() + "/" + WorldName + "/timehud.db");  
       int isvis;
       
           // Naming the open connection in the try header closes it with the result set when the
           // block ends, after any insert.
           try (timehud; ResultSet result = timehud.executeQuery("SELECT * FROM `timehud` WHERE `playerid` = '" + playerid + "'")) {
                if (result.next()) {
                   isvis = result.getInt("isvis");
                   
                   
                   // ui() never sets calpanel's visibility itself, so values other than 0 and 1
                   // leave the panel as it was created.
                   if(isvis == 0){
                       calpanel.setVisible(true);
                   }
                   if(isvis == 1){
                       calpanel.setVisible(false);
                       }
                }  else if(!result.next()) {
                   //no stored setting yet, default to visible
                   isvis = 0;
                   // The row is created here because the Show and Hide commands only update rows
                   // and never insert.
                   timehud.execute("INSERT INTO `timehud`(playerid, isvis)values('" + playerid + "', '" + isvis + "')");
                   calpanel.setVisible(true);
            }

       }
        
    }
    
    
    public void createTimer(){
        caltimer = new Timer(5.0f, 0.0f, -1, () -> {
            // A Runnable cannot throw checked exceptions, so the SQLException that update()
            // declares is caught and logged here, and the tick ends normally.
            try {
                update();
            } catch (SQLException ex) {
                Logger.getLogger(tellabex.class.getName()).log(Level.SEVERE, null, ex);
            }
        }); caltimer.start();
    }
    
    public void ui(Player player) throws SQLException{
        
        //gets time
        int Minutes = Server.getGameTime(Time.Unit.Minutes);
        // The hour here has no +1 offset and neither value is zero-padded; the update() call at
        // the end rewrites these texts whenever it finds players online.
        int Hours = Server.getGameTime(Time.Unit.Hours);
        int Days = Server.getGameTime(Time.Unit.Days);
        int Months = Server.getGameTime(Time.Unit.Months);
        int Years = Server.getGameTime(Time.Unit.Years);
        
             
            
        UIElement calpanel = new UIElement();
        calpanel.setPivot(Pivot.UpperLeft);
        // The true flag makes the position relative (1 across, 40 down), while the 150 by 60 size
        // passes false and is in pixels.
        calpanel.setPosition(1.0f, 40.0f, true);
        calpanel.setSize(150, 60, false);
        calpanel.setBackgroundColor(0,0,0, 0.7f);
        calpanel.setBorder(3);
        calpanel.setBorderColor(255);
        calpanel.setBorderEdgeRadius(5.0f, true);
        
        player.addUIElement(calpanel);
        
        
        UILabel years = new UILabel();
	years.setSize(100.0f, 5.0f, true);
	// With the MiddleCenter pivot, the year label is centred horizontally near the top of the
	// panel.
	years.setPosition(50.0f, 14.0f, true);
        years.setText("<color=white>Year: " + String.valueOf(Years) + "</color>");
	years.setFontSize(15.0f);
	years.setPivot(Pivot.MiddleCenter);
        years.setVisible(true);
	calpanel.addChild(years);
        player.setAttribute("years", years);
        
        
        UILabel months = new UILabel();
	months.setSize(50.0f, 5.0f, true);
	// Month at 5 and day at 60 across share the row at 48 down; their MiddleLeft pivot aligns each
	// one's left edge to its x value.
	months.setPosition(5.0f, 48.0f, true);
        months.setText("<color=white>Month: " + String.valueOf(Months) + "</color>");
	months.setFontSize(15.0f);
	months.setPivot(Pivot.MiddleLeft);
        months.setVisible(true);
	calpanel.addChild(months);
        player.setAttribute("months", months);
        

        
        UILabel days = new UILabel();
	days.setSize(50.0f, 5.0f, true);
	days.setPosition(60.0f, 48.0f, true);
        days.setText("<color=white>Day: " + String.valueOf(Days) + "</color>"); 
	days.setFontSize(15.0f);
	days.setPivot(Pivot.MiddleLeft);
        days.setVisible(true);
	calpanel.addChild(days);
        player.setAttribute("days", days);
        
        
        UILabel time = new UILabel();
        time.setSize(50.0f, 5.0f, true);
        // The clock is centred at 50 across, 82 down, below the date row.
        time.setPosition(50, 82, true);
        time.setText("<color=white> Time " + Hours + " : " + Minutes + "</color>");
        time.setFontSize(15.0f);
        time.setPivot(Pivot.MiddleCenter);
        time.setVisible(true);
        calpanel.addChild(time);
        player.setAttribute("time", time);
        
        // vis() and onCommand() both look the panel up through this attribute.
        player.setAttribute("calpanel", calpanel);
        

        
        vis(player);
        
        // Refreshes every connected player who has "calpanel", not only this one.
        update();
        
    }
    

    
    /**
     * Runs every 5 seconds from the timer and once per connect. It reads the game clock once and
     * writes the same text to every online player whose labels ui() has set.
     */
    public void update() throws SQLException{
        

        int Minutes = Server.getGameTime(Time.Unit.Minutes);
        // The game hour is shifted by one before formatting, e.g. 8 becomes 9 and is shown as
        // "09".
        int Hours = Server.getGameTime(Time.Unit.Hours) + 1;
        int Days = Server.getGameTime(Time.Unit.Days);
        int Months = Server.getGameTime(Time.Unit.Months);
        int Years = Server.getGameTime(Time.Unit.Years);
        String minutetext;
        String hourstext;
        
        // With nobody online the whole refresh is skipped and the labels keep their old text.
        if(Server.getPlayerCount() > 0){
        
            // Pads single digits to two characters: 7 minutes gives "07" while 42 stays "42", so 9
            // h 7 min shows " Time 09 : 07" after the hour shift.
            if(Minutes <= 9){

                minutetext = "0"+String.valueOf(Minutes);
            } else {
                minutetext = String.valueOf(Minutes); 
            }

            if(Hours <= 9){

                hourstext = "0"+String.valueOf(Hours);
            } else {
                hourstext = String.valueOf(Hours);

            }

            // A player who has connected but has not finished ui() has no labels yet. ui() sets
            // "calpanel" after the labels, so a player without it is skipped until then.
            for (Player player : Server.getAllPlayers()) {
                if (player.getAttribute("calpanel") == null) {
                    continue;
                }

                // These lookups rely on ui() having stored all four label attributes along with
                // calpanel.
                UILabel years = player.getAttribute("years");
                years.setText("<color=white>Year: " + String.valueOf(Years) + "</color>");

                UILabel months = player.getAttribute("months");
                months.setText("<color=white>Month: " + String.valueOf(Months) + "</color>");

                UILabel days = player.getAttribute("days");
                days.setText("<color=white>Day: " + String.valueOf(Days) + "</color>"); 

                UILabel time = player.getAttribute("time");
                time.setText("<color=white> Time " + hourstext + " : " + minutetext + "</color>");

            }
        }
        
        
        
        
    }
    
    
    
    @EventMethod
    public void onCommand(PlayerCommandEvent command) {
        Player player = command.getPlayer();
        // Parsed the same way as in vis(), to match the stored playerid.
        long playerid = Long.parseLong(player.getUID());
        UIElement calpanel = player.getAttribute("calpanel");
        
        // Splits on single spaces, so a doubled space leaves an empty second word that matches no
        // subcommand.
        String[] cmd = command.getCommand().split(" ");
        
        //TIME HUD COMMANDS
        if (cmd[0].equalsIgnoreCase("/Time") && cmd.length > 1) {
            // A connection is opened for every /Time subcommand, including Help, and closed when
            // the block ends.
            try (Database timehud = getSQLiteConnection(getPath() + "/" + WorldName + "/timehud.db")) {
                //SHOW COMMAND
                if (cmd[1].equalsIgnoreCase("Show")) {
                    calpanel.setVisible(true);
                    int isvis = 0;
                    // Updates only an existing row; vis() creates rows at connect. The quoted '0'
                    // is stored as a number through SQLite's INTEGER column affinity.
                    timehud.executeUpdate("UPDATE `timehud` SET isvis = '" + isvis + "'where playerid = '" + playerid + "'");
                }
                //HIDE COMMAND
                if (cmd[1].equalsIgnoreCase("Hide")) {
                    calpanel.setVisible(false);
                    int isvis = 1;
                    // The stored 1 makes vis() hide the panel again on the next connect.
                    timehud.executeUpdate("UPDATE `timehud` SET isvis = '" + isvis + "'where playerid = '" + playerid + "'");
                }
                //HELP COMMAND
                //sends help text
                if (cmd[1].equalsIgnoreCase("Help")) {
                    // Help changes neither the panel nor the database.
                    player.sendTextMessage("<color=yellow>/Time Hide to hide hud</color>");
                    player.sendTextMessage("<color=yellow>/Time Show to show hud</color>");
                } 
            }
        }
        
    }
    
}
