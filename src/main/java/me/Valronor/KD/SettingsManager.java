package me.Valronor.KD;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

/**
 * Keeps data.yml, where the kingdom warps are stored, in the plugin's data folder.
 */
public class SettingsManager {
	private static final SettingsManager instance = new SettingsManager();
	private YamlConfiguration data;
	private File dfile;

	public static SettingsManager getInstance(){
		return instance;
	}

	//Maakt de map en data.yml aan als ze er nog niet zijn, en laadt data.yml
	public void setup(Plugin p){
		p.getDataFolder().mkdirs();
		dfile = new File(p.getDataFolder(), "data.yml");
		try {
			dfile.createNewFile();
		} catch (IOException e) {
			throw new IllegalStateException("Kan data.yml niet aanmaken!", e);
		}
		data = YamlConfiguration.loadConfiguration(dfile);
	}

	public YamlConfiguration getData(){
		return data;
	}

	public void saveData(){
		try {
			data.save(dfile);
		} catch (IOException e) {
			throw new IllegalStateException("Kan data.yml niet opslaan!", e);
		}
	}
}
