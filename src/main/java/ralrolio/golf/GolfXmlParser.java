/*
 * Turns XML replies into app objects: parseGolf fills a RoundForm from a golf element, parseUser
 * reads a login reply into a KeyValuePair plus static user fields, parsePhotos and parseHoles read
 * small pull-parsed fragments, and parseSyncResult builds a SyncResult from a DOM tree. The
 * pull-parser methods step through start tags and copy the text of the elements they recognise,
 * mostly after URL-decoding it. parseGolf passes three of those decoded texts to parseHoles,
 * because they hold nested hole markup of their own. The DOM path runs from parseSyncResult into
 * parseApps and parseAppInfo for app versions, and into parseBackups, parseTasks and parseSqls for
 * backup work. No instance state is kept; parseUser is the one method that writes shared static
 * fields, in LoginOne and Login.
 */
package ralrolio.golf;

import android.util.Log;
import android.util.Xml;

import ralrolio.loader.BackupInfo;
import ralrolio.loader.BackupTask;
import ralrolio.loader.RangeEntry;
import ralrolio.loader.SyncResult;
import ralrolio.view.Login;
import ralrolio.view.LoginOne;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Holds only static methods and is declared final, so callers use it as a utility and never
 * subclass it.
 */
public  final class  GolfXmlParser {
	
	/**
	 * Reads a golf round reply into a RoundForm, matching tag names case-insensitively, so GOLF
	 * and golf are treated alike. It returns the form when the closing golf tag is reached. It
	 * returns null when the result element reads "0", when a checked field decodes to null, when a
	 * parse or IO error is caught, or when the document ends before the golf element closes.
	 */
	public static RoundForm  parseGolf(String xmlString){
		RoundForm	info = null;
		XmlPullParser parser = Xml.newPullParser(); // 由android.util.Xml创建一个XmlPullParser实例  
		int eventType;
		 // The string is turned back into bytes so that the pull parser can read it as a stream
		 // with an explicit utf-8 encoding.
		 byte[] array = xmlString.getBytes();
		  ByteArrayInputStream buffer = new ByteArrayInputStream(array);
		 try {
			   // 设置输入流 并指明编码方式  
		    parser.setInput(buffer,"utf-8");  
		    eventType = parser.getEventType();  
		    // Each pass handles the current event and then advances with parser.next() at the
		    // bottom of the loop, so every branch must leave the parser on a valid event.
		    while (eventType != XmlPullParser.END_DOCUMENT) {  
		         switch (eventType) {  
		                 case XmlPullParser.START_DOCUMENT:  
		                	 break;  
		                 case XmlPullParser.START_TAG:  
		                     // A new RoundForm is created when the golf tag opens; until then info
		                     // is null and every other start tag is skipped by the else-if below,
		                     // so elements placed before golf are ignored.
		                     if (parser.getName().equalsIgnoreCase("golf")){
		                    	  info = new RoundForm();  
		                     } else if (info!=null){  
		                    	 // A result of "0" stops parsing at once and the caller receives
		                    	 // null. Any other result text lets parsing continue.
		                    	 if (parser.getName().equalsIgnoreCase("result")) {  
		    	                        String result = parser.nextText();  
		    	                        if(result.equals("0")){
		    	                        	return null;
		    	                        }
		    	                    }else if(parser.getName().equalsIgnoreCase("phone")){
						              // Field texts are percent-decoded as UTF-8, so for example
						              // "138%2000" becomes "138 00" and a '+' becomes a space. The
						              // null branch that follows returns null for the whole round
						              // instead of keeping a partly filled form.
						              String phone =URLDecoder.decode(parser.nextText(), "utf-8");
							          if(phone!=null){
							        	  info.phone=phone;
							          }else{
							        	  return null;
							          }  
		                    	 }else if(parser.getName().equalsIgnoreCase("gameid")){
		                        	   String gameid =URLDecoder.decode(parser.nextText(), "utf-8");
							          if(gameid!=null){
							        	  info.gameId=gameid;
							          }else{
							        	  return null;
							          }  
		                    	 }
		                    	 else if(parser.getName().equalsIgnoreCase("clubid")){
			                        	   String clubid =URLDecoder.decode(parser.nextText(), "utf-8");
								          if(clubid!=null){
								        	  info.clubId=clubid;
								          }else{
								        	  return null;
								          }  
			                   	 }
		                    	 else if(parser.getName().equalsIgnoreCase("courtids")){
			                        	   String courtids =URLDecoder.decode(parser.nextText(), "utf-8");
								          if(courtids!=null){
								        	  info.courtIds=courtids;
								          }else{
								        	  return null;
								          }  
			                   	 }
		                    	 else if(parser.getName().equalsIgnoreCase("holeids")){
			                        	   String holeids =URLDecoder.decode(parser.nextText(), "utf-8");
								          if(holeids!=null){
								        	  info.holeIds=holeids;
								          }else{
								        	  return null;
								          }  
			                   	 }
		                    	 else if(parser.getName().equalsIgnoreCase("playerids")){
			                        	   String playerids =URLDecoder.decode(parser.nextText(), "utf-8");
								          // A playerids value of "-1" is not stored, so playerIds
								          // keeps whatever value RoundForm gives it by default;
								          // any other decoded value is copied over.
								          if(playerids!=null&&!playerids.equals("-1")){
								        	  info.playerIds=playerids;
								          }
			                   	 }else if(parser.getName().equalsIgnoreCase("date")){
			                        	   String date =URLDecoder.decode(parser.nextText(), "utf-8");
								          if(date!=null){
								        	  info.date=date;
								          }else{
								        	  return null;
								          }  
			                   	 }else if(parser.getName().equalsIgnoreCase("time")){
			                        	   String time =URLDecoder.decode(parser.nextText(), "utf-8");
								          if(time!=null){
								        	  info.time=time;
								          }else{
								        	  return null;
								          }  
			                   	 }else if(parser.getName().equalsIgnoreCase("pars")){
			                        	   String pars =URLDecoder.decode(parser.nextText(), "utf-8");
								          if(pars!=null){
								        	  info.pars=pars;
								          }else{
								        	  return null;
								          }  
			                   	 }else if(parser.getName().equalsIgnoreCase("bag")){
			                        	   String bag =URLDecoder.decode(parser.nextText(), "utf-8");
								          if(bag!=null){
								        	  info.bagIds=bag;
								          }else{
								        	  return null;
								          }  
			                   	 }else if(parser.getName().equalsIgnoreCase("tee")){
			                        	   String tee =URLDecoder.decode(parser.nextText(), "utf-8");
								          if(tee!=null){
								        	  info.tee=tee;
								          }else{
								        	  return null;
								          }  
			                   	 }else if(parser.getName().equalsIgnoreCase("hasvideo")){
			                         // hasvideo is assigned without the null check the
			                         // neighbouring fields use, so its decoded text is stored as
			                         // it stands.
			                         info.hasVideo =URLDecoder.decode(parser.nextText(), "utf-8");
			                         
			                   	 }else if(parser.getName().equalsIgnoreCase("usertotals")){
			                        	   String usertotal =URLDecoder.decode(parser.nextText(), "utf-8");
								          if(usertotal!=null){
								        	  info.totals=usertotal;
								          }else{
								        	  return null;
								          }  
			                   	 }else if(parser.getName().equalsIgnoreCase("userpushs")){
			                        	   String userpushs =URLDecoder.decode(parser.nextText(), "utf-8");
								          if(userpushs!=null){
								        	  info.pushes=userpushs;
								          }else{
								        	  return null;
								          }  
			                   	 }else if(parser.getName().equalsIgnoreCase("useropencues")){
			                        	   String useropencues =URLDecoder.decode(parser.nextText(), "utf-8");
								          if(useropencues!=null){
								        	  info.openCues=useropencues;
								          }else{
								        	  return null;
								          }  
			                   	 }else if(parser.getName().equalsIgnoreCase("userfairways")){
			                        	   String userfairways =URLDecoder.decode(parser.nextText(), "utf-8");
								          if(userfairways!=null){
								        	  info.fairways=userfairways;
								          }else{
								        	  return null;
								          }  
			                   	 }else if(parser.getName().equalsIgnoreCase("userpenaltys")){
			                        	   String userpenaltys =URLDecoder.decode(parser.nextText(), "utf-8");
								          if(userpenaltys!=null){
								        	  info.penalties=userpenaltys;
								          }else{
								        	  return null;
								          }  
			                   	 }else if(parser.getName().equalsIgnoreCase("levers")){
			                        	   String levers =URLDecoder.decode(parser.nextText(), "utf-8");
								          if(levers!=null){
								        	  info.lever=levers;
								          }else{
								        	  return null;
								          }  
			                   	 }else if(parser.getName().equalsIgnoreCase("userscores")){
			                        	   String userscores =URLDecoder.decode(parser.nextText(), "utf-8");
								          if(userscores!=null){
								        	  info.playerScores=userscores;
								          }else{
								        	  return null;
								          }  
			                   	 }
			                   	 else if(parser.getName().equalsIgnoreCase("mark")){
		                        	   // The mark text decodes into a holes XML fragment, for
		                        	   // example "<holes><h1>4</h1></holes>", which parseHoles
		                        	   // turns into a list; an empty text gives a null list. An
		                        	   // error inside that nested parse is caught by the outer
		                        	   // catch, and the whole round then comes back as null.
		                        	   String mark =URLDecoder.decode(parser.nextText(), "utf-8");
			                         info.markList=parseHoles(mark);
			                         
		                   	 }else if(parser.getName().equalsIgnoreCase("video")){
	                        	   // The video and videotime elements follow the same two-step
	                        	   // decode as mark: URL-decode the text, then parse the resulting
	                        	   // holes fragment into a list.
	                        	   String video =URLDecoder.decode(parser.nextText(), "utf-8");
		                         info.videoList=parseHoles(video);
		                         
	                   	 }else if(parser.getName().equalsIgnoreCase("videotime")){
                        	   String videotime =URLDecoder.decode(parser.nextText(), "utf-8");
	                         info.videoTimeList=parseHoles(videotime);
	                         
                   	 }
		                 	else if(parser.getName().equalsIgnoreCase("friend1totals")){
			                        	   // The friend1 block maps each tag to a friend1 or
			                        	   // player1 field. tee goes to player1IsTee and name goes
			                        	   // to player1Name, so tag names and field names do not
			                        	   // always line up.
			                        	   String friend1totals =URLDecoder.decode(parser.nextText(), "utf-8");
								          if(friend1totals!=null){
								        	  info.friend1Totals=friend1totals;
								          }else{
								        	  return null;
								          }  
			                   	 }
		                 	else if(parser.getName().equalsIgnoreCase("friend1pushs")){
			                        	   String friend1pushs =URLDecoder.decode(parser.nextText(), "utf-8");
								          if(friend1pushs!=null){
								        	  info.friend1Pushs=friend1pushs;
								          }else{
								        	  return null;
								          }  
			                   	 }
		                 	else if(parser.getName().equalsIgnoreCase("friend1bag")){
			                        	   String friend1bag =URLDecoder.decode(parser.nextText(), "utf-8");
								          if(friend1bag!=null){
								        	  info.friend1Bag=friend1bag;
								          }else{
								        	  return null;
								          }  
			                   	 }
		                 	else if(parser.getName().equalsIgnoreCase("friend1levers")){
			                        	   String friend1levers =URLDecoder.decode(parser.nextText(), "utf-8");
								          if(friend1levers!=null){
								        	  info.friend1Levers=friend1levers;
								          }else{
								        	  return null;
								          }  
			                   	 }else if(parser.getName().equalsIgnoreCase("friend1tee")){
	                        	   String friend1tee =URLDecoder.decode(parser.nextText(), "utf-8");
		                          if(friend1tee!=null){
		                        	  info.player1IsTee=friend1tee;
								     }else{
							        	  return null;
							       }   
                       } 
		                 	else if(parser.getName().equalsIgnoreCase("friend1scores")){
			                        	   String friend1scores =URLDecoder.decode(parser.nextText(), "utf-8");
								          if(friend1scores!=null){
								        	  info.friend1Scores=friend1scores;
								          }else{
								        	  return null;
								          }  
			                   	 }else if(parser.getName().equalsIgnoreCase("friend1name")){
	                        	   String friend1name =URLDecoder.decode(parser.nextText(), "utf-8");
		                         if(friend1name!=null){
		                        	  info.player1Name=friend1name;
								}else{
						        	  return null;
		                         }  
                    } 
		                 	else if(parser.getName().equalsIgnoreCase("friend1phone")){
			                        	   String friend1phone =URLDecoder.decode(parser.nextText(), "utf-8");
								          if(friend1phone!=null){
								        	  info.player1Phone=friend1phone;
								          }else{
								        	  return null;
								          }  
			                   	 }else if(parser.getName().equalsIgnoreCase("friend1email")){
		                        	  // email, city and handicap are stored without a null check,
		                        	  // so they cannot abort the parse the way the checked fields
		                        	  // can.
		                        	  info.player1Email=URLDecoder.decode(parser.nextText(), "utf-8");
                    } 
		                 	else if(parser.getName().equalsIgnoreCase("friend1city")){
								        	  info.player1City=URLDecoder.decode(parser.nextText(), "utf-8");
			                   	 }else if(parser.getName().equalsIgnoreCase("friend1gender")){
	                        	   String friend1gender =URLDecoder.decode(parser.nextText(), "utf-8");
		                         if(friend1gender!=null){
		                        	  info.player1Gender=friend1gender;
								}else{
						        	  return null;
		                         }  
                    } 
		                 	else if(parser.getName().equalsIgnoreCase("friend1handicap")){
								        	  info.player1Handicap=URLDecoder.decode(parser.nextText(), "utf-8");
			                   	 }else if(parser.getName().equalsIgnoreCase("friend1iswork")){
	                        	   String friend1iswork =URLDecoder.decode(parser.nextText(), "utf-8");
		                         if(friend1iswork!=null){
		                        	  info.player1IsWork=friend1iswork;
								}else{
						        	  return null;
		                         }  
                       } 
		                 	else if(parser.getName().equalsIgnoreCase("friend2totals")){
			                        	   // The friend2 block repeats the friend1 mapping for the
			                        	   // second player, filling friend2 and player2 fields
			                        	   // with the same checks.
			                        	   String friend2totals =URLDecoder.decode(parser.nextText(), "utf-8");
								          if(friend2totals!=null){
								        	  info.friend2Totals=friend2totals;
								          }else{
								        	  return null;
								          }  
			                   	 }
		                 	else if(parser.getName().equalsIgnoreCase("friend2pushs")){
			                        	   String friend2pushs =URLDecoder.decode(parser.nextText(), "utf-8");
								          if(friend2pushs!=null){
								        	  info.friend2Pushs=friend2pushs;
								          }else{
								        	  return null;
								          }  
			                   	 }
		                 	else if(parser.getName().equalsIgnoreCase("friend2bag")){
			                        	   String friend2bag =URLDecoder.decode(parser.nextText(), "utf-8");
								          if(friend2bag!=null){
								        	  info.friend2Bag=friend2bag;
								          }else{
								        	  return null;
								          }  
			                   	 }
		                 	else if(parser.getName().equalsIgnoreCase("friend2tee")){
			                        	   String friend2tee =URLDecoder.decode(parser.nextText(), "utf-8");
								          if(friend2tee!=null){
								        	  info.player2IsTee=friend2tee;
								          }else{
								        	  return null;
								          }  
			                   	 }else if(parser.getName().equalsIgnoreCase("friend2levers")){
	                        	   String friend2levers =URLDecoder.decode(parser.nextText(), "utf-8");
		                         if(friend2levers!=null){
		                        	  info.friend2Levers=friend2levers;
								}else{
						        	  return null;
		                         }  
                    } 
		                 	else if(parser.getName().equalsIgnoreCase("friend2scores")){
			                        	   String friend2scores =URLDecoder.decode(parser.nextText(), "utf-8");
								          if(friend2scores!=null){
								        	  info.friend2Scores=friend2scores;
								          }else{
								        	  return null;
								          }  
			                   	 }else if(parser.getName().equalsIgnoreCase("friend2name")){
	                        	   String friend2name =URLDecoder.decode(parser.nextText(), "utf-8");
		                         if(friend2name!=null){
		                        	  info.player2Name=friend2name;
								}else{
						        	  return null;
		                         }  
                    } 
		                 	else if(parser.getName().equalsIgnoreCase("friend2phone")){
			                        	   String friend2phone =URLDecoder.decode(parser.nextText(), "utf-8");
								          if(friend2phone!=null){
								        	  info.player2Phone=friend2phone;
								          }else{
								        	  return null;
								          }  
			                   	 }else if(parser.getName().equalsIgnoreCase("friend2email")){
		                        	  info.player2Email=URLDecoder.decode(parser.nextText(), "utf-8");
                    } 
		                 	else if(parser.getName().equalsIgnoreCase("friend2city")){
								        	  info.player2City=URLDecoder.decode(parser.nextText(), "utf-8");
			                   	 }else if(parser.getName().equalsIgnoreCase("friend2gender")){
	                        	   String friend2gender =URLDecoder.decode(parser.nextText(), "utf-8");
		                         if(friend2gender!=null){
		                        	  info.player2Gender=friend2gender;
								}else{
						        	 return null;
		                         }  
                    } 
		                 	else if(parser.getName().equalsIgnoreCase("friend2handicap")){
								        	  info.player2Handicap=URLDecoder.decode(parser.nextText(), "utf-8");
			                   	 }else if(parser.getName().equalsIgnoreCase("friend2iswork")){
	                        	   String friend2iswork =URLDecoder.decode(parser.nextText(), "utf-8");
		                         if(friend2iswork!=null){
		                        	  info.player2IsWork=friend2iswork;
								}else{
						        	 return null;
		                         }  
                   } 
		                 	else if(parser.getName().equalsIgnoreCase("friend3totals")){
			                        	   // The friend3 block repeats the same mapping for the
			                        	   // third player, filling friend3 and player3 fields.
			                        	   String friend3totals =URLDecoder.decode(parser.nextText(), "utf-8");
								          if(friend3totals!=null){
								        	  info.friend3Totals=friend3totals;
								          }else{
								        	  return null;
								          }  
			                   	 }
		                 	else if(parser.getName().equalsIgnoreCase("friend3pushs")){
			                        	   String friend3pushs =URLDecoder.decode(parser.nextText(), "utf-8");
								          if(friend3pushs!=null){
								        	  info.friend3Pushs=friend3pushs;
								          }else{
								        	  return null;
								          }  
			                   	 }
		                 	else if(parser.getName().equalsIgnoreCase("friend3bag")){
			                        	   String friend3bag =URLDecoder.decode(parser.nextText(), "utf-8");
								          if(friend3bag!=null){
								        	  info.friend3Bag=friend3bag;
								          }else{
								        	  return null;
								          }  
			                   	 }
		                 	else if(parser.getName().equalsIgnoreCase("friend3levers")){
			                        	   String friend3levers =URLDecoder.decode(parser.nextText(), "utf-8");
								          if(friend3levers!=null){
								        	  info.friend3Levers=friend3levers;
								          }else{
								        	  return null;
								          }  
			                   	 }else if(parser.getName().equalsIgnoreCase("friend3tee")){
	                        	   String friend3tee =URLDecoder.decode(parser.nextText(), "utf-8");
		                         if(friend3tee!=null){
		                        	  info.player3IsTee=friend3tee;
								}else{
						        	  return null;
		                         }  
                  } 
		                 	else if(parser.getName().equalsIgnoreCase("friend3scores")){
			                        	   String friend3scores =URLDecoder.decode(parser.nextText(), "utf-8");
								          if(friend3scores!=null){
								        	  info.friend3Scores=friend3scores;
								          }else{
								        	  return null;
								          }  
			                   	 }else if(parser.getName().equalsIgnoreCase("friend3name")){
	                        	   String friend3name =URLDecoder.decode(parser.nextText(), "utf-8");
		                         if(friend3name!=null){
		                        	  info.player3Name=friend3name;
								}else{
						        	  return null;
		                         }  
                   } 
		                 	else if(parser.getName().equalsIgnoreCase("friend3phone")){
			                        	   String friend3phone =URLDecoder.decode(parser.nextText(), "utf-8");
								          if(friend3phone!=null){
								        	  info.player3Phone=friend3phone;
								          }else{
								        	  return null;
								          }  
			                   	 }else if(parser.getName().equalsIgnoreCase("friend3email")){
		                        	  info.player3Email=URLDecoder.decode(parser.nextText(), "utf-8");
                    } 
		                 	else if(parser.getName().equalsIgnoreCase("friend3city")){
								        	  info.player3City=URLDecoder.decode(parser.nextText(), "utf-8");
			                   	 }else if(parser.getName().equalsIgnoreCase("friend3gender")){
	                        	   String friend3gender =URLDecoder.decode(parser.nextText(), "utf-8");
		                         if(friend3gender!=null){
		                        	  info.player3Gender=friend3gender;
								}else{
						        	  return null;
		                         }  
                    } 
		                 	else if(parser.getName().equalsIgnoreCase("friend3handicap")){
								        	  info.player3Handicap=URLDecoder.decode(parser.nextText(), "utf-8");
			                   	 }else if(parser.getName().equalsIgnoreCase("friend3iswork")){
	                        	   String friend3iswork =URLDecoder.decode(parser.nextText(), "utf-8");
		                         if(friend3iswork!=null){
		                        	  info.player3IsWork=friend3iswork;
								}else{
						        	  return null;
		                         }  
                    } 
		                 }
		                 // This break ends the START_TAG case. After nextText the parser sits on
		                 // the element's END_TAG, so the next() call below moves past it.
		                 break;  
		                 case XmlPullParser.END_TAG:  
			                    // The form is returned as soon as golf closes, so anything after
			                    // that closing tag is never read.
			                    if (parser.getName().equalsIgnoreCase("golf")&& info != null) {  
			                    	 return info;
	                     }
		                 break;
		           }  
		                // nextText leaves the parser on the matching END_TAG. This next() then
		                // moves to the following event, and an unmatched tag is simply stepped
		                // over the same way.
		                eventType = parser.next();  
		           }  
		         
		        } catch (XmlPullParserException e) {  
		           // Parse and IO errors are printed and swallowed, and control falls through to
		           // the final return null, so callers see failure only as a null result.
		           e.printStackTrace();  
		       } catch (IOException e) {  
		           e.printStackTrace();  
		       } 
		return null;
	}
	/**
	 * 解析输入流 得到KeyValuePair
	 * @param is
	 * @throws IOException 
	 * @throws XmlPullParserException 
	 */
	public static KeyValuePair parseUser(InputStream is) throws IOException, XmlPullParserException {  
		// Stays null until a golf start tag is seen. Code and result values are then written into
		// it as their tags are met.
		KeyValuePair pp = null;  
		   
		// 由android.util.Xml创建一个XmlPullParser实例  
		XmlPullParser parser = Xml.newPullParser();  
		   
		// 设置输入流 并指明编码方式  
		parser.setInput(is, "UTF-8");  
		   
		// Unlike parseGolf, tag names are compared with case-sensitive equals, and parse or IO
		// errors are thrown to the caller instead of being caught. The stream is not closed here.
		int eventType = parser.getEventType();  
		   
		while (eventType != XmlPullParser.END_DOCUMENT) {  
		    switch (eventType) {  
		            case XmlPullParser.START_DOCUMENT:  
		           break;  
		           case XmlPullParser.START_TAG:  
		               // This check runs before the if-chain below, so a golf tag creates the pair
		               // and is then tested against the other names without matching any of them.
		               if ("golf".equals(parser.getName())){  
		                    pp = new KeyValuePair();  
		                }  
		               // code fills first and result fills second, both taken raw without
		               // URL-decoding. These two fields are the values the caller reads back from
		               // the returned pair.
		               if ("code".equals(parser.getName())){  
		                   pp.first = parser.nextText();  
		               }else if("result".equals(parser.getName())){  
		            	   pp.second = parser.nextText();   
		               }else if("name".equals(parser.getName())){  
		            	   // Profile fields are written into static fields, so they are shared by
		            	   // everything that reads LoginOne or Login and are replaced on the next
		            	   // call. No KeyValuePair field is touched here.
		            	   LoginOne.userName =URLDecoder.decode(parser.nextText(), "utf-8");
		               }else if("email".equals(parser.getName())){  
		            	   LoginOne.userEmail=URLDecoder.decode(parser.nextText(), "utf-8"); 
		               }else if("city".equals(parser.getName())){  
		            	   // city is the one profile value stored on Login; the other profile
		            	   // values go to LoginOne.
		            	   Login.userCity=URLDecoder.decode(parser.nextText(), "utf-8");
		               }else if("sex".equals(parser.getName())){  
		            	   LoginOne.userSex=URLDecoder.decode(parser.nextText(), "utf-8"); 
		               }else if("almost".equals(parser.getName())){  
		            	   // The almost element, stored as userHandicap, is kept as raw text
		            	   // without URL-decoding, unlike its sibling fields.
		            	   LoginOne.userHandicap=parser.nextText(); 
		               }
		               else if("phone".equals(parser.getName())){  
		            	   LoginOne.userPhone=URLDecoder.decode(parser.nextText(), "utf-8"); 
		               }
		               break;  
		             case XmlPullParser.END_TAG:  
		                "golf".equals(parser.getName());  
		              break;  
		           }  
		         eventType = parser.next();  
		      }  
		// Returns null when the stream held no golf element.
		return pp;  
	}
	//从apps节点中读出程序信息列表  
	private static ArrayList parseApps(NodeList listApp) {
		 // Builds one RangeEntry per app child of each apps element, keeping document order.
		 ArrayList<RangeEntry> approversionList = new ArrayList<RangeEntry>();
		 for (int j = 0; j < listApp.getLength(); j++) { 
				Element elementApp = (Element) listApp.item(j);
				NodeList appList = elementApp.getChildNodes();	
				
				for (int i = 0; i < appList.getLength(); i++) {
					// getChildNodes also returns whitespace text nodes; the name check keeps only
					// elements named app.
					if (appList.item(i).getNodeName().equals("app")) {
						Element elementApp2 = (Element) appList.item(i);
						// getElementsByTagName searches the descendants of this app element.
						// parseAppInfo then reads the first match it returns.
						NodeList appNode = elementApp2.getElementsByTagName("app");
						RangeEntry appinfo =parseAppInfo(appNode);
						approversionList.add(appinfo);
					}
				}

			}
		 return approversionList;
	}  
	
	//从节点中读出具体的app信息  
	private static RangeEntry parseAppInfo(NodeList nodelist) {   
		// An empty node list gives null, and that null is what parseApps adds to its list.
		if(nodelist.getLength() > 0) {  	
			Element e =(Element) nodelist.item(0);
			NodeList appinfo = e.getChildNodes();		
		    RangeEntry apps = new RangeEntry();
	    	// Only element children are examined, so whitespace between tags is skipped. An
	    	// unknown element name leaves the entry unchanged.
	    	for (int i = 0; i < appinfo.getLength(); i++) { 
	    		if (appinfo.item(i).getNodeType() == Node.ELEMENT_NODE)	{
		    		if ("appversionid".equals(appinfo.item(i).getNodeName())){
		    			// getFirstChild reads the element's text node, so each recognised element
		    			// has to contain text. appversionid fills key and appversion fills name.
		    			apps.key =appinfo.item(i).getFirstChild().getNodeValue();  //将运行程序对应的id 
		    			Log.i("GOLF", "appversionid=="+apps.key );
		    		}
		    		else if ("appversion".equals(appinfo.item(i).getNodeName())){
		    			apps.name =appinfo.item(i).getFirstChild().getNodeValue();  //将运行程序对应的版本号 
		    			Log.i("GOLF", "versionid=="+apps.name );
		    		}
		    		else if ("order".equals(appinfo.item(i).getNodeName())){
		    			// order is parsed with Integer.valueOf, so "3" gives index 3 and
		    			// non-numeric text throws NumberFormatException.
		    			apps.index =Integer.valueOf(appinfo.item(i).getFirstChild().getNodeValue());  //将运行程序对应的顺序信息
		    			Log.i("GOLF", "order=="+apps.index );
		    		}
	    			
	    		}
	    	}
			return apps;
		}
		return null;
 }  

/**
 * Reads url, prev and next values from a photo reply into a raw Map keyed by those three names.
 * Errors are thrown to the caller.
 */
public static Map parsePhotos(String info) throws IOException, XmlPullParserException{

	Map map= null;
	XmlPullParser parser = Xml.newPullParser(); // 由android.util.Xml创建一个XmlPullParser实例  
	
    // 设置输入流 并指明编码方式  
	byte[] array = info.getBytes();
	// The string becomes a byte stream for the pull parser; the encoding passed to setInput is
	// UTF-8.
	InputStream is = new ByteArrayInputStream(array);
	parser.setInput(is,"UTF-8");  
    int eventType = parser.getEventType();  
    
	while (eventType != XmlPullParser.END_DOCUMENT) {  
		         switch (eventType) {  
		                 case XmlPullParser.START_DOCUMENT:  
		                	 break;  
		                 case XmlPullParser.START_TAG:  
		                     // A photo tag replaces the map with a fresh one, so with several
		                     // photo elements the returned map holds the values that follow the
		                     // last photo tag.
		                     if ("photo".equals(parser.getName())){  
		                    	 map = new HashMap();
		                    	  
		                     }

		                     // Each value is URL-decoded before it is put, and a repeated tag
		                     // overwrites the earlier value under the same key.
		                     if ("url".equals(parser.getName())){ 
		                	 map.put("url",URLDecoder.decode(parser.nextText(), "utf-8"));
		                     
		                     }else if("prev".equals(parser.getName())){
		                	
		                	 
		                	 map.put("prev",URLDecoder.decode(parser.nextText(), "utf-8"));
		                     
		                     }
		                 	else if("next".equals(parser.getName())){
		                	
		                	 
		                	 map.put("next",URLDecoder.decode(parser.nextText(), "utf-8"));
		                
		                 	}
		   
		                 break;  
		              case XmlPullParser.END_TAG:  
		                    "photo".equals(parser.getName());  
		              break;  
			                
			           }  
			         eventType = parser.next();  
			      }  
			
			// Returns null when no photo tag was met.
			return map;  

	
}

/**
 * Builds one BackupInfo per backup child of each backups element, reading versionid and the nested
 * tasks.
 */
private static ArrayList parseBackups(NodeList listBackup) {
	
	ArrayList<BackupInfo> backups = new ArrayList<BackupInfo>();
	for (int j = 0; j < listBackup.getLength(); j++) {
		// Logs a separator line before each backups element, so the versionid and task log lines
		// that follow can be grouped per element.
		Log.i("GOLF", "======================");
		Element elementTask = (Element) listBackup.item(j);
		NodeList taskList = elementTask.getChildNodes();	
			for (int i = 0; i < taskList.getLength(); i++) {
				// Only child nodes named backup produce an entry; whitespace text nodes and other
				// names are skipped.
				if (taskList.item(i).getNodeName().equals("backup")) {
					BackupInfo backupinfo = new BackupInfo();
					Element elementTask2 = (Element) taskList.item(i);
					// Takes the backup-named descendants of this backup element. Their children
					// supply the fields written into the single BackupInfo created above.
					NodeList taskNode = elementTask2.getElementsByTagName("backup");
					for(int a=0;a<taskNode.getLength();a++){
						  NodeList  backupLis= ((Element)taskNode.item(a)).getChildNodes();  
						  for(int k=0;k<backupLis.getLength();k++){
							  String taskInfo =backupLis.item(k).getNodeName();
								// versionid takes the element's first text child. When several
								// nested backup elements carry it, the last one read wins.
								if (taskInfo.equals("versionid")){
									backupinfo.versionId =backupLis.item(k).getFirstChild().getNodeValue();  //获取备份操作对应的版本id  
									Log.i("GOLF", "versionid=="+backupinfo.versionId );
								}
			    			
								else if (taskInfo.equals("tasks")){
									// The tasks list comes from parseTasks run over the
									// tasks-named descendants of this tasks element.
									backupinfo.setTasks(parseTasks(((Element)backupLis.item(k)).getElementsByTagName("tasks")));
								}
						  }
					}
					
					// The entry is added even when no field was found, so an empty backup element
					// still yields a BackupInfo.
					backups.add(backupinfo);
				}
			}
	
	}
	return backups;
}

/**
 * Parses a holes fragment such as "<holes><h1>4</h1><h2>5</h2></holes>" into ["4","5"]. Values are
 * listed in document order, not by hole number, so h2 before h1 gives ["5","4"].
 */
public static List parseHoles(String value) throws IOException, XmlPullParserException{
	List list=null;
	// A null or empty value returns null without parsing anything.
	if(value==null||value.equals("")){
		return list;
	}
	// An XML declaration is put in front of the fragment, so value must not carry its own
	// declaration; the XML standard allows one only at the very start.
	String info ="<?xml version=\"1.0\" encoding=\"UTF-8\" ?>"+value;
	XmlPullParser parser = Xml.newPullParser(); // 由android.util.Xml创建一个XmlPullParser实例  
	
    // 设置输入流 并指明编码方式  
	byte[] array = info.getBytes();
	InputStream is = new ByteArrayInputStream(array);
	parser.setInput(is,"UTF-8");  
    int eventType = parser.getEventType();  
    
	while (eventType != XmlPullParser.END_DOCUMENT) {  
		         switch (eventType) {  
		                 case XmlPullParser.START_DOCUMENT:  
		                	 break;  
		                 case XmlPullParser.START_TAG:  
		                     // The list is created at the holes tag. Any hole tag met before it
		                     // would call add on a null list.
		                     if ("holes".equals(parser.getName())){  
		                    	 list = new ArrayList();  
		                    	  
		                     }

		                     // Only tags h1 through h18 are collected, as raw text; other names,
		                     // such as h19, are stepped over.
		                     if ("h1".equals(parser.getName())){  
		                	 list.add(parser.nextText());
		                     
		                     }else if("h2".equals(parser.getName())){  
		                	 list.add(parser.nextText());
		                     
		                     }
		                 	else if("h3".equals(parser.getName())){  
		                	 list.add(parser.nextText());
		                
		                 	}
		                 	else if("h4".equals(parser.getName())){  
		                	 list.add(parser.nextText());
		                   	}
		                 	else if("h5".equals(parser.getName())){  
		                	 list.add(parser.nextText());
		                   	} 
		                 	else if("h6".equals(parser.getName())){  
		                	 list.add(parser.nextText());
		                   	} 
		                 	else if("h7".equals(parser.getName())){  
		                	 list.add(parser.nextText());
		                   	} 
		                 	else if("h8".equals(parser.getName())){  
		                	 list.add(parser.nextText());
		                   	} 
		                 	else if("h9".equals(parser.getName())){  
		                	 list.add(parser.nextText());
		                   	}
		                 	else if("h10".equals(parser.getName())){  
		                	 list.add(parser.nextText());
		                   	}
		                 	else if("h11".equals(parser.getName())){  
		                	 list.add(parser.nextText());
		                   	}
		                 	else if("h12".equals(parser.getName())){  
		                	 list.add(parser.nextText());
		                   	}
		                 	else if("h13".equals(parser.getName())){  
		                	 list.add(parser.nextText());
		                   	}
		                 	else if("h14".equals(parser.getName())){  
		                	 list.add(parser.nextText());
		                   	}
		                 	else if("h15".equals(parser.getName())){  
		                	 list.add(parser.nextText());
		                   	}
		                 	else if("h16".equals(parser.getName())){  
		                	 list.add(parser.nextText());
		                   	}
		                 	else if("h17".equals(parser.getName())){  
		                	 list.add(parser.nextText());
		                   	}
		                 	else if("h18".equals(parser.getName())){  
		                	 list.add(parser.nextText());
		                   	}
		                 	
		                 break;  
		              case XmlPullParser.END_TAG:  
		                    "holes".equals(parser.getName());  
		              break;  
			                
			           }  
			         eventType = parser.next();  
			      }  
			
			// Returns null when the fragment had no holes element.
			return list;  
}

/**
 * Parses a sync reply with the DOM parser into a SyncResult that holds app-version and backup
 * lists. Parse, IO and configuration errors are thrown to the caller.
 */
public static SyncResult parseSyncResult(String info) throws IOException, ParserConfigurationException, SAXException {
      byte[] array = info.getBytes();
	  ByteArrayInputStream is = new ByteArrayInputStream(array);
	  SyncResult result = new SyncResult();
	  // 创建一个解析xml的工厂对象  
      DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();  
      try {
          // With this feature enabled, a document that declares a DOCTYPE fails with SAXException.
          // Parsers that do not support the feature throw here, and parsing then continues with
          // default settings.
          dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
      } catch (ParserConfigurationException ignored) {
          // 解析器不支持该特性时按默认方式解析
      }
      DocumentBuilder builder = dbf.newDocumentBuilder();  
      // Parses the whole reply into a tree, so the document must be well-formed XML with a single
      // root element.
      Document document = builder.parse(is);  
      Element root = document.getDocumentElement();  
      NodeList items = root.getChildNodes();  
      // Only the root's direct children are checked by name. Each match, however, hands every apps
      // or backups element below the root to the helper.
      for(int i=0;i<items.getLength();i++){ 
          String taskInfo =items.item(i).getNodeName();
          //解析出apps集合中的程序信息 
          if (taskInfo.equals("apps")) {
            // setApps receives the list built from all apps elements found under the root; a later
            // match replaces the earlier list.
            result.setApps(parseApps(root.getElementsByTagName("apps")));
      	  	
          }else if(taskInfo.equals("backups")){
        	  // Backups are collected the same way, from all backups elements found under the
        	  // root.
        	  result.setBackups(parseBackups(root.getElementsByTagName("backups")));
        }
        
      }
	// When the root has no apps or backups child, the result keeps whatever SyncResult's
	// constructor set.
	return result;
   }

/**
 * Builds one BackupTask per task child of each tasks element, copying its id, type, delete flag,
 * relacefor, file path and SQL list.
 */
private static ArrayList parseTasks(NodeList listTask) {
	
	ArrayList<BackupTask> tasks = new ArrayList<BackupTask>();
	for (int j = 0; j < listTask.getLength(); j++) {
		Element elementTask = (Element) listTask.item(j);
		NodeList taskList = elementTask.getChildNodes();	
			for (int i = 0; i < taskList.getLength(); i++) {
				// Child nodes whose name is not task, including whitespace text, are skipped.
				if (taskList.item(i).getNodeName().equals("task")) {
					BackupTask task = new BackupTask();
			    	
					Element elementTask2 = (Element) taskList.item(i);
					// Fields come from the task-named descendants of this task element and all go
					// into the one BackupTask created above, so when a field repeats the last
					// value read is kept.
					NodeList taskNode = elementTask2.getElementsByTagName("task");
					for(int a=0;a<taskNode.getLength();a++){
						NodeList  taskLis= ((Element)taskNode.item(a)).getChildNodes();  
						for(int k=0;k<taskLis.getLength();k++){
							String taskInfo =taskLis.item(k).getNodeName();
							// Each recognised field copies its first text child, so these elements
							// must not be empty. Tag names are matched exactly as written here,
							// relacefor included.
							if (taskInfo.equals("task-id")){
								task.taskId =taskLis.item(k).getFirstChild().getNodeValue();  //获取备份操作的id  
								Log.i("GOLF", "task_id=="+task.taskId );
							}
			    			
							else if (taskInfo.equals("type")){
								task.type =taskLis.item(k).getFirstChild().getNodeValue();  //获取备份操作的类型 
								Log.i("GOLF", "type=="+task.type );
							}
							else if (taskInfo.equals("delete")){
								task.delete =taskLis.item(k).getFirstChild().getNodeValue();  //获取备份操作是否是需要删除掉的
								Log.i("GOLF", "delete=="+task.delete );
							}
							else if (taskInfo.equals("relacefor")){
								task.replaceFor =taskLis.item(k).getFirstChild().getNodeValue();  //获取备份操作中被替换的文件信息  
								Log.i("GOLF", "relacefor=="+task.replaceFor );
							}
							else if (taskInfo.equals("filepath")){
								task.filePath =taskLis.item(k).getFirstChild().getNodeValue();  //获取备份操作中的文件路径 
								Log.i("GOLF", "filepath=="+task.filePath );
							}else if (taskInfo.equals("sqls")){
								// The sqls element is handed to parseSqls through its sqls-named
								// descendants, and the resulting list replaces the task's SQL
								// list.
								ArrayList<String> taskSql = parseSqls(((Element)taskLis.item(k)).getElementsByTagName("sqls"));
								task.setSqls(taskSql);

								}
						}
				
					}
					// The task is added even when none of its fields were found.
					tasks.add(task);
				}
			}
	
	}
	return tasks;
}

/**
 * Collects the text of every sql element child, in document order, into a list of strings.
 */
private static ArrayList parseSqls(NodeList listTask) {
	
	ArrayList<String> sqls = new ArrayList<String>();
	for (int j = 0; j < listTask.getLength(); j++) {
		NodeList taskList = ((Element)listTask.item(j)).getChildNodes(); 
		for (int i = 0; i < taskList.getLength(); i++) {
			
    		// Only element nodes are considered, so whitespace text between sql tags is skipped.
    		if (taskList.item(i).getNodeType() == Node.ELEMENT_NODE)	{
	    		String taskInfo =taskList.item(i).getNodeName();
	    		if (taskInfo.equals("sql")){
					// Each sql element has to contain text, since its first child node supplies
					// the statement; a non-element child with another name is ignored.
					String sql =taskList.item(i).getFirstChild().getNodeValue(); 
					sqls.add(sql);
					Log.i("GOLF", "sql=="+sql );
				}
    			
    		}
				
					}
	
               }
				
	// Returns an empty list, not null, when no sql elements were found.
	return sqls;
}

	

	
}
