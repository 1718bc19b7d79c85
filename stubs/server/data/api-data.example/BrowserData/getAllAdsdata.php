{"items":[
 {"AdsId":"1","AdsTitle":"Sale","AdsImage":"http://backend.example/images/slide1.png","AdsDescription":"Half price on shoes this week","AdsLink":"http://backend.example/promo1.html"},
 {"AdsId":"2","AdsTitle":"Quiz","AdsImage":"http://backend.example/images/slide2.png","AdsDescription":"Play the daily quiz","AdsLink":"http://backend.example/promo2.html"}
]}
