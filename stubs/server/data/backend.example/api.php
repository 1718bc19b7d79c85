{
 "0": {
  "tapp_name": "(header, never read)",
  "tapp_icon": "",
  "tapp_package": ""
 },
 "1": {
  "tapp_name": "Notes",
  "tapp_icon": "http://backend.example/images/app1.png",
  "tapp_package": "com.example.notes"
 },
 "2": {
  "tapp_name": "Weather",
  "tapp_icon": "http://backend.example/images/app2.png",
  "tapp_package": "com.example.weather"
 },
 "3": {
  "tapp_name": "Music",
  "tapp_icon": "http://backend.example/images/app3.png",
  "tapp_package": "com.example.music"
 }
}