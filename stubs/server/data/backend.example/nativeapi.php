{
 "0": {
  "ad_image": "http://backend.example/images/slide1.png",
  "ad_link": "http://backend.example/promo1.html"
 },
 "1": {
  "ad_image": "http://backend.example/images/slide2.png",
  "ad_link": "http://backend.example/promo2.html"
 }
}