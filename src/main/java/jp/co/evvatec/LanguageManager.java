/*
 * Keeps one shared instance that stores message rows. Each row maps the ten locale codes to a
 * text, and a message id is simply the row's position in the list. registerData appends rows, so
 * the integer id constants only name the right text when rows are registered in exactly that
 * order, with ERROR first. The display language is picked once from the default locale when the
 * instance is first created. getText then returns the text of that language from the row at the
 * given id.
 */
package jp.co.evvatec;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class LanguageManager {
    
	// singleton
	private static LanguageManager m_instance;
    
	/**
	 * Each value uses the language_COUNTRY form that Locale.toString produces, and each is a key
	 * inside every dictionary row.
	 */
	public static final String JP = "ja_JP";
	public static final String EN = "en_US";
	public static final String FR = "fr_FR";
	public static final String IT = "it_IT";
	public static final String DE = "de_DE";
	public static final String ES = "es_ES";
	public static final String PR = "pt_BR";
	public static final String ZH = "zh_CN";
	public static final String TW = "zh_TW";
	public static final String KR = "ko_KR";
	
	/////////////////////////////////////////////////////////////
	// Language ID  [CAUTION] Edit when need.
	/////////////////////////////////////////////////////////////
	public static final int ERROR							= 0;
	/**
	 * Each id is an index into m_dictionary, so it is valid only once at least id+1 rows have been
	 * registered.
	 */
	public static final int RESTORE_COMPLETE				= 1;
	public static final int NOT_ITEMS						= 2;
	public static final int INVALID_ITEM_ID					= 3;
	public static final int PURCHASE_LOCK					= 4;
	public static final int INITIALIZING_FAILED				= 5;
	public static final int RESTORING_OF_PUZZLES            = 6;
    public static final int POST_SUCCESS_TITLE              = 7;
    public static final int FB_POST_SUCCESS                 = 8;
    public static final int POST_FAILED_TITLE               = 9;
    public static final int FB_POST_FAILED                  = 10;
    public static final int TWEET_COMPLETE                  = 11;
    public static final int FB_LOGIN_ERROR                  = 12;
    public static final int LOGIN_FAILED                    = 13;
    public static final int CANCELLED                       = 14;
	public static final int SELECT_TWETTER_ACOUNT           = 15;
	public static final int NEED_ACCESS_TWETTER             = 16;
	public static final int OFFLINE_ERROR                   = 17;
	public static final int PLEASE_ENTER_YOUR_CODE          = 18;
	public static final int DATA_HAS_BEEN_TRANSFER          = 19;
	public static final int PLEASE_UPDATE_Q                 = 20;
	public static final int YOUR_ID_IS                      = 21;
	public static final int PELASE_MEMO                     = 22;
	public static final int INVALID_TRANSFER_CODE           = 23;
	public static final int CASE_SENSITIVE                  = 24;
	public static final int INVALID_REQUEST                 = 25;
	public static final int AUTH_FAILED                     = 26;
	public static final int SERVER_ERROR                    = 27;
	public static final int UNKNOWN_ERROR                   = 28;
	public static final int TRY_AGAIN_LATER                 = 29;
	public static final int CLOSE                           = 30;
	public static final int TAP_TO_ENTER                    = 31;
	public static final int ISSUE_ID                        = 32;
	public static final int CANCEL							= 33;
	public static final int YES								= 34;
	public static final int NO								= 35;
	public static final int WILL_BE_CANCEL_ISSUE_ID			= 36;
	public static final int ALL_FINISH_DATA_TRANSFER		= 37;
	public static final int ENTER_ID						= 38;
	public static final int TRANSFER_ERROR					= 39;
	public static final int TRANSFER_ERROR_EXPLAIN			= 40;
	public static final int CONTACT							= 41;
	public static final int PLEASE_SEND_MAIL_AS_IS			= 42;
	// - Add Here -
	
	//文言テーブルの言語順
	private static final String m_languageIndex[] = new String[] {
			JP, EN, FR, IT, DE, ES, PR, ZH, TW, KR
	};
	
	//文言データ本体
	private ArrayList<HashMap<String, String>> m_dictionary;
	
	// device language.
	private String m_currentLanguage = JP;
	
	 /**
	 * LanguageManager constructor
	 */
	public LanguageManager() {
	    
		// initLanguage only sets m_currentLanguage, so running it before the dictionary exists is
		// harmless.
		initLanguage();
		
		// Starts empty, and only registerData adds rows, so getText fails until registration has
		// happened.
		m_dictionary = new ArrayList<HashMap<String,String>>();
		
		Log.d("Unity", "[LanguageManager]Init completed...");

	}
	
	/**
	 * LanguageManagerクラスのインスタンスを取得
	 * @return LanguageManager
	 */
	public static LanguageManager getInstance() {
	    
		Log.d("Unity", "GET INSTANCE");
		
		// Lazy creation: the first caller builds the instance, and every later call gets the same
		// object back.
		if ( null == m_instance) {
			Log.d("Unity", "Init LanguageManager  " + m_instance);
			m_instance = new LanguageManager();
		}
		
		Log.d("Unity", "create-->  " + m_instance);
		return m_instance;
		
	}
	
	 /**
	 * 文言テーブルに登録
	 * @return void
	 */
	public static void registerData(String jp, String en, String fr, String it, String de, String es, String pr, String zh, String tw, String kr) {
	    
		// Argument order must match m_languageIndex, because element i is stored under
		// m_languageIndex[i]; the third argument, for example, lands under "fr_FR".
		String[] data = new String[]{jp, en, fr, it, de, es, pr, zh, tw, kr};
		
		// register dictionary.
		HashMap<String, String> _data = new HashMap<String, String>();
		int _len = data.length;
		
		for(int i=0; i<_len; i++) {
			
			Log.d("Unity", "[LanguageManager] set -> " + m_languageIndex[i] + " " + data[i]);
			// A null argument is stored as a null value, and getText then returns null for that
			// language.
			_data.put(m_languageIndex[i],data[i]);
			
		}
		
		// The new row's id equals the number of rows before it, so the first call becomes id 0
		// (ERROR). Registering the same texts twice adds another row and shifts every later id by
		// one.
		getInstance().m_dictionary.add(_data);
		
	}
	
	/**
	 * 文言の取得
	 * @param id idをキーに文言取得
	 * @return String 
	 * 
	 */
	public static String getText(int id) {
		
		Log.d("Unity", "LanguageManager ccc");
		
		LanguageManager self = getInstance();
		// ArrayList.get throws IndexOutOfBoundsException when id is negative or not below the
		// number of registered rows.
		HashMap<String, String> _data = self.m_dictionary.get(id);
		
		Log.d("Unity", self.m_currentLanguage + " - " + _data.get(self.m_currentLanguage));
		
		return _data.get(self.m_currentLanguage);
		
	}
	
	/**
	 * デバイス言語の取得
	 * @return String 
	 * 
	 */
	public static String getDeviceLanguage() {
		
		// Fixed when the instance was built; later changes to the device locale are not picked up.
		return getInstance().m_currentLanguage;
		
	}
	
	/**
	 * デバイス言語を取得しセット
	 * @return void
	 * 
	 */
	private void initLanguage() {
		
		Locale _locale = Locale.getDefault();
		
		// Gives the "language_COUNTRY" string, such as "pt_BR", that the substring checks below
		// inspect.
		String _localeString = _locale.toString();
		
		Log.d("Unity", "[LanguageManager] Device Language -> " + _locale);
		
		
		Log.d("Unity", String.valueOf(ES.equals(_localeString)));
		// Most checks need an exact Locale match. A locale of plain "ja" with no country does not
		// equal Locale.JAPAN, contains none of the tested substrings, and so ends up as EN.
		if(Locale.JAPAN.equals(_locale)) {
		    Log.d("Unity", "SET JAPANESE");
			m_currentLanguage = JP;
		} else if(Locale.US.equals(_locale) || _localeString.indexOf("en_") != -1) {
			m_currentLanguage = EN;
		} else if(Locale.FRANCE.equals(_locale)) {
			m_currentLanguage = FR;
		} else if(Locale.ITALY.equals(_locale)) {
			m_currentLanguage = IT;
		} else if(Locale.GERMANY.equals(_locale)) {
			m_currentLanguage = DE;
		} else if(Locale.SIMPLIFIED_CHINESE.equals(_locale)) {
			m_currentLanguage = ZH;
		} else if(Locale.TRADITIONAL_CHINESE.equals(_locale)) {
			m_currentLanguage = TW;
		} else if(Locale.KOREA.equals(_locale)) {
			m_currentLanguage = KR;
		} else if(PR.equals(_localeString) || _localeString.indexOf("pt_") != -1) {
			m_currentLanguage = PR;
		} else if(ES.equals(_localeString) || _localeString.indexOf("es_") != -1) {
			m_currentLanguage = ES;
		} else {
		    Log.d("Unity", "SET ELSE");
			m_currentLanguage = EN;
		}
	}
}
