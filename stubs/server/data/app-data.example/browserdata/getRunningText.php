[{"text":"Welcome! Tap here for today's offers","link":"http://backend.example/promo1.html"}]
