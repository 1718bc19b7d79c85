{"result":[{"keyword":"news today"},{"keyword":"weather"},{"keyword":"cricket score"}]}
