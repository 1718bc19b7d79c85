{"result":[
 {"type":"App","image":"http://backend.example/images/slide1.png","link":"market://details?id=com.example.notes"},
 {"type":"Offer","image":"http://backend.example/images/slide2.png","link":"http://backend.example/promo2.html"}
]}
